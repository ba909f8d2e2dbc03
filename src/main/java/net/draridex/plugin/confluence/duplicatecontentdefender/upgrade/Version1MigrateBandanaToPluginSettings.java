/*
 * Runs once as a SAL plugin upgrade task, copying the search scope, availability flag and
 * availability space list from Bandana into the PluginSettings namespace that ConfigPersistence
 * reads. Scalar values are stored as strings. The space list, held in Bandana as maps, is reduced
 * to its key entries, matching what ConfigPersistence writes and later resolves through
 * SpaceManager. A Bandana value that is absent leaves the matching PluginSettings key unwritten,
 * so ConfigPersistence's defaults still apply. An empty message list signals success to the
 * upgrade framework.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.upgrade;

import com.atlassian.bandana.BandanaContext;
import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.setup.bandana.KeyedBandanaContext;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Value;
import lombok.extern.slf4j.Slf4j;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigBandanaContext;

@Slf4j
@ExportAsService
@Named
public class Version1MigrateBandanaToPluginSettings implements PluginUpgradeTask {

    /**
     * SAL runs a task only when its build number is above the one stored for the plugin, so a
     * later task needs a higher number.
     */
    private static final int UPGRADE_BUILD_NUMBER = 1;
    /**
     * Same namespace as ConfigPersistence; changing either one alone would hide the migrated data.
     */
    private static final String KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.config";

    private static final String BANDANA_SEARCH_KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.search";
    private static final String BANDANA_AVAILABILITY_KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.availability";
    private static final String BANDANA_AVAILABILITY_SPACES_KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.availability.spaces";

    /**
     * These subkeys mirror the keys ConfigPersistence reads and must stay identical.
     */
    private static final String PLUGIN_SETTINGS_SEARCH_KEY = "search";
    private static final String PLUGIN_SETTINGS_AVAILABILITY_KEY = "availability";
    private static final String PLUGIN_SETTINGS_AVAILABILITY_SPACES_KEY = "availability.spaces";

    private final BandanaManager bandanaManager;
    private final PluginSettings pluginSettings;

    @Inject
    public Version1MigrateBandanaToPluginSettings(
            BandanaManager bandanaManager,
            PluginSettingsFactory pluginSettingsFactory
    ) {
        this.bandanaManager = bandanaManager;
        this.pluginSettings = pluginSettingsFactory.createSettingsForKey(KEY);
    }

    @Override
    public Collection<Message> doUpgrade() throws Exception {
        log.info("Run Upgrade Task: Migrating settings from Bandana to PluginSettings.");
        final KeyedBandanaContext bandanaContext = new ConfigBandanaContext();

        // Each value is migrated on its own, so a missing search setting does not stop the others.
        migrateValue(bandanaContext, BANDANA_SEARCH_KEY, PLUGIN_SETTINGS_SEARCH_KEY);

        migrateValue(bandanaContext, BANDANA_AVAILABILITY_KEY, PLUGIN_SETTINGS_AVAILABILITY_KEY);
        migrateSpacesList(bandanaContext);

        log.info("Migration complete.");
        // No messages means the upgrade reports success.
        return Collections.emptyList();
    }

    private void migrateValue(BandanaContext context, String oldKey, String newKey) {
        Object oldValue = bandanaManager.getValue(context, oldKey);
        if (oldValue != null) {
            // Stringified to match ConfigPersistence's casts; a Boolean true becomes "true", which
            // isGloballyAvailable parses back.
            pluginSettings.put(newKey, String.valueOf(oldValue));
            log.info("Migrated setting: '{}'", newKey);
        }
    }

    // Bandana stored the spaces as maps; only their keys are kept in PluginSettings
    @SuppressWarnings("unchecked")
    private void migrateSpacesList(BandanaContext context) {
        List<Map<String, String>> oldSpacesList = (List<Map<String, String>>) bandanaManager.getValue(context, BANDANA_AVAILABILITY_SPACES_KEY);
        if (oldSpacesList == null) {
            return;
        }
        List<String> newSpaceKeyList = new ArrayList<>();
        // For example, [{key=DOC, name=Docs}, null] yields ["DOC"] and logs one key.
        for (Map<String, String> map : oldSpacesList) {
            if (map != null) {
                newSpaceKeyList.add(map.get("key"));
            }
        }
        pluginSettings.put(PLUGIN_SETTINGS_AVAILABILITY_SPACES_KEY, newSpaceKeyList);
        log.info("SpacesList migrated ({} Keys).", newSpaceKeyList.size());
    }

    @Override
    public int getBuildNumber() {
        return UPGRADE_BUILD_NUMBER;
    }

    @Override
    public String getShortDescription() {
        return "Migrates configuration data from Bandana to PluginSettings.";
    }

    @Override
    public String getPluginKey() {
        return "net.draridex.plugin.confluence.duplicatecontentdefender";
    }

    /**
     * A parentless Bandana context identified only by its contextKey; "of" is its static factory.
     */
    @Value(staticConstructor = "of")
    private static class DuplicateContentDefenderBandanaContext implements KeyedBandanaContext {
        String contextKey;

        @Override
        public BandanaContext getParentContext() {
            return null;
        }

        @Override
        public boolean hasParentContext() {
            return false;
        }
    }
}
