/*
 * Declares host components with @ComponentImport so the Spring scanner can inject them into this
 * plugin's other beans; nothing in this class reads the fields.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.infrastructure;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.confluence.web.context.HttpContext;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.upm.api.license.PluginLicenseManager;

import jakarta.inject.Named;

@Named
public class OsgiComponentImporter {
	/**
	 * Read by the upgrade task, which copies the old Bandana settings into PluginSettings.
	 */
	@ComponentImport
	private BandanaManager bandanaManager;

	@ComponentImport
	private PluginSettingsFactory pluginSettingsFactory;

	@ComponentImport
	private HttpContext httpContext;

	@ComponentImport
	private PluginLicenseManager pluginLicenseManager;

	/**
	 * ConfigPersistence uses this to check space keys before storing them and to resolve them
	 * again on read.
	 */
	@ComponentImport
	private SpaceManager spaceManager;
}
