/*
 * Web-resource condition that records the page-creation check as page-creation=true or false in
 * the resource URL. addToUrl computes the value from the current request, and shouldDisplay reads
 * it back from the query parameters. An absent or unrecognised value counts as false. init
 * receives configuration parameters but ignores them.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.plugin.PluginParseException;
import com.atlassian.webresource.api.QueryParams;
import com.atlassian.webresource.api.url.UrlBuilder;
import com.atlassian.webresource.spi.condition.UrlReadingCondition;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.Map;

@Named
public class CreatePageWebResourceCondition implements UrlReadingCondition {

    private static final String URL_QUERY_PARAM = "page-creation";

    private final CreatePageCondition createPageCondition;

    @Inject
    public CreatePageWebResourceCondition(CreatePageCondition createPageCondition) {
        this.createPageCondition = createPageCondition;
    }

    @Override
    public void init(Map<String, String> map) throws PluginParseException {
    }

    @Override
    public void addToUrl(UrlBuilder urlBuilder) {
        urlBuilder.addToQueryString(URL_QUERY_PARAM, Boolean.toString(createPageCondition.evalCondition()));
    }

    @Override
    public boolean shouldDisplay(QueryParams queryParams) {
        // Decides from the URL value alone; the request is not inspected again here.
        return Boolean.parseBoolean(queryParams.get(URL_QUERY_PARAM));
    }
}
