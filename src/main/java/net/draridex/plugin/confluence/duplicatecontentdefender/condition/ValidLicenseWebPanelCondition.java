/*
 * Web-panel condition that shows a panel only while LicenseChecker reports a valid license; the
 * context is ignored, and the license is checked on every evaluation.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.confluence.plugin.descriptor.web.WebInterfaceContext;
import com.atlassian.confluence.plugin.descriptor.web.conditions.BaseConfluenceCondition;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import net.draridex.plugin.confluence.duplicatecontentdefender.util.LicenseChecker;

@Named
public class ValidLicenseWebPanelCondition extends BaseConfluenceCondition {

    private final LicenseChecker licenseChecker;

    @Inject
    public ValidLicenseWebPanelCondition(LicenseChecker licenseChecker) {
        this.licenseChecker = licenseChecker;
    }

    @Override
    protected boolean shouldDisplay(WebInterfaceContext webInterfaceContext) {
        return licenseChecker.hasValidLicense();
    }
}
