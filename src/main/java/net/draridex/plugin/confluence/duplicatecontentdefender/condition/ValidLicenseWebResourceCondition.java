/*
 * Web-resource condition that writes the license state into the resource URL as
 * dcd-is-licensed=true or false when the URL is built. shouldDisplay then decides from that query
 * value alone, without calling LicenseChecker. A missing parameter parses as false, which hides
 * the resource. init accepts parameters but keeps none.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.plugin.PluginParseException;
import com.atlassian.webresource.api.QueryParams;
import com.atlassian.webresource.api.url.UrlBuilder;
import com.atlassian.webresource.spi.condition.UrlReadingCondition;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.Map;

import net.draridex.plugin.confluence.duplicatecontentdefender.util.LicenseChecker;

@Named
public class ValidLicenseWebResourceCondition implements UrlReadingCondition {

    private static final String URL_QUERY_PARAM = "dcd-is-licensed";

    private final LicenseChecker licenseChecker;

    @Inject
    public ValidLicenseWebResourceCondition(LicenseChecker licenseChecker) {
        this.licenseChecker = licenseChecker;
    }

    @Override
    public void init(Map<String, String> map) throws PluginParseException {
    }

    @Override
    public void addToUrl(UrlBuilder urlBuilder) {
        // The license is checked here, once per URL build, and stored as the literal "true" or
        // "false".
        urlBuilder.addToQueryString(URL_QUERY_PARAM, Boolean.toString(licenseChecker.hasValidLicense()));
    }

    @Override
    public boolean shouldDisplay(QueryParams queryParams) {
        return Boolean.parseBoolean(queryParams.get(URL_QUERY_PARAM));
    }
}
