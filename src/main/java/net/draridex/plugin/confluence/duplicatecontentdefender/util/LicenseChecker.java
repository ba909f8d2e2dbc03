/*
 * Answers whether the plugin may run under its license, for callers that gate features on it. When
 * Build.licenseActive() returns false, every check passes without consulting the license manager.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.util;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import net.draridex.plugin.confluence.duplicatecontentdefender.Build;

@Named
public class LicenseChecker {

	private final PluginLicenseManager pluginLicenseManager;

	@Inject
	public LicenseChecker(PluginLicenseManager pluginLicenseManager) {
		this.pluginLicenseManager = pluginLicenseManager;
	}

	public boolean hasValidLicense() {
		if (!Build.licenseActive()) {
			return true;
		}
		Option<PluginLicense> license = pluginLicenseManager.getLicense();
		// A license counts as valid only if one is installed and carries no error, such as expiry
		// or a user limit mismatch.
		return license.isDefined() && !license.get().getError().isDefined();
	}

	public boolean hasNoValidLicense() {
		// Negated form for guard clauses that bail out when unlicensed.
		return !hasValidLicense();
	}
}
