/*
 * Stores the plugin's search scope, global availability flag and availability space list in one
 * PluginSettings namespace. Setters write raw values, and getters supply defaults when a key is
 * absent. Space keys are checked against SpaceManager on write and looked up again on read. The
 * upgrade task writes to the same namespace and subkeys, so the names here must stay in step with
 * it.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.persistence;

import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@Named
public class ConfigPersistence {

	/**
	 * Sentinel meaning search is not limited to chosen spaces; it is also the default when nothing
	 * is stored.
	 */
	public static final String ALLOW_GLOBAL_SEARCH = "all";
	private static final String KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.config";
	private static final String SEARCH_SETTINGS_KEY = "search";
	private static final String AVAILABILITY_SETTINGS_KEY = "availability";
	private static final String AVAILABILITY_SPACES_KEY = "availability.spaces";

	private final PluginSettings pluginSettings;
	private final SpaceManager spaceManager;

	@Inject
	public ConfigPersistence(PluginSettingsFactory pluginSettingsFactory, SpaceManager spaceManager) {
		this.spaceManager = spaceManager;
		// The namespace must match the one the Bandana migration task writes to, or migrated
		// values would never be read here.
		pluginSettings = pluginSettingsFactory.createSettingsForKey(KEY);
	}

	public void setAllowedSearchSpaces(String allowedSearchSpaces) {
		pluginSettings.put(SEARCH_SETTINGS_KEY, allowedSearchSpaces);
	}

	public String getAllowedSearchSpaces() {
		String allowedSearchSpaces = (String) pluginSettings.get(SEARCH_SETTINGS_KEY);
		return (allowedSearchSpaces != null) ? allowedSearchSpaces : ALLOW_GLOBAL_SEARCH;
	}

	public void setGloballyAvailable(Boolean globallyAvailable) {
		// A null argument is stored as the text "null", which isGloballyAvailable reads back as
		// false, not as the default true.
		pluginSettings.put(AVAILABILITY_SETTINGS_KEY, String.valueOf(globallyAvailable));
	}

	public Boolean isGloballyAvailable() {
		String globallyAvailable = (String) pluginSettings.get(AVAILABILITY_SETTINGS_KEY);
		// Absent means never configured, so the plugin counts as available everywhere.
		return (globallyAvailable != null) ? Boolean.valueOf(globallyAvailable) : true;
	}

	public void setAvailabilitySpaces(String availableSpaces) {
		// Keys are split on commas without trimming. For example, "DOC,XYZ" keeps "DOC" only if
		// getSpace("DOC") returns a space and drops "XYZ" if it returns null.
		String[] spaceKeys = availableSpaces.split(",");
		List<String> spaceKeyList = Arrays
				.stream(spaceKeys)
				.filter(key -> spaceManager.getSpace(key) != null)
				.toList();
		pluginSettings.put(AVAILABILITY_SPACES_KEY, spaceKeyList);
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, String>> getAvailabilitySpaces() {
		// Keys are resolved again here, so a space removed after saving is left out of the result
		// rather than returned empty.
		List<String> spaceKeyList = (List<String>) pluginSettings.get(AVAILABILITY_SPACES_KEY);
		if (spaceKeyList == null) {
			return new ArrayList<>();
		}
		return spaceKeyList
				.stream()
				.map(spaceManager::getSpace)
				.filter(Objects::nonNull)
				.map(this::createSpace)
				.toList();
	}

	/**
	 * Builds the key/name map shape that callers receive, one fresh map per space.
	 */
	private Map<String, String> createSpace(Space space) {
		Map<String, String> data = new HashMap<>();
		data.put("key", space.getKey());
		data.put("name", space.getName());
		return data;
	}
}
