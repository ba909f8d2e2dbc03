/*
 * Renders a single meta tag that tells client-side code whether duplicate search may cover every
 * space. The value comes from ConfigPersistence on each render, so a changed setting shows up on
 * the next page load.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.panel;

import com.atlassian.plugin.web.api.model.WebPanel;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;

@Named
public class ConfigWebPanel implements WebPanel {

	private static final String PARAM_ALLOW_GLOBAL_SEARCH = "dcd-allow-global-search";

	private final ConfigPersistence configPersistence;

	@Inject
	public ConfigWebPanel(ConfigPersistence configPersistence) {
		this.configPersistence = configPersistence;
	}

	@Override
	public String getHtml(Map<String, Object> context) {
		// The flag is true only when the stored value is the "all" sentinel, or when nothing is
		// stored, since the getter falls back to that sentinel.
		boolean allowGlobalSearch = ConfigPersistence.ALLOW_GLOBAL_SEARCH.equals(configPersistence.getAllowedSearchSpaces());
		return "<meta name='ajs-" + PARAM_ALLOW_GLOBAL_SEARCH + "' content='" + allowGlobalSearch + "' />";
	}

	@Override
	public void writeHtml(Writer writer, Map<String, Object> context) throws IOException {
		// Delegates so both render paths emit identical markup.
		writer.write(getHtml(context));
	}
}
