/*
 * Web-resource condition built in two phases. addToUrl evaluates the activation condition while
 * the resource URL is built and writes activate-dcd=true or false into it. shouldDisplay later
 * reads only that query value, so the decision travels with the URL. A missing or non-"true" value
 * gives false through parseBoolean.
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
public class ActivateDcdWebResourceCondition implements UrlReadingCondition {

    private static final String URL_QUERY_PARAM = "activate-dcd";

    private final ActivateDcdCondition activateDcdCondition;

    @Inject
    public ActivateDcdWebResourceCondition(ActivateDcdCondition activateDcdCondition) {
        this.activateDcdCondition = activateDcdCondition;
    }

    @Override
    public void init(Map<String, String> map) throws PluginParseException {
    }

    @Override
    public void addToUrl(UrlBuilder urlBuilder) {
        urlBuilder.addToQueryString(URL_QUERY_PARAM, Boolean.toString(activateDcdCondition.evalCondition()));
    }

    @Override
    public boolean shouldDisplay(QueryParams queryParams) {
        // Parses the value written by addToUrl rather than evaluating the condition again.
        return Boolean.parseBoolean(queryParams.get(URL_QUERY_PARAM));
    }
}
