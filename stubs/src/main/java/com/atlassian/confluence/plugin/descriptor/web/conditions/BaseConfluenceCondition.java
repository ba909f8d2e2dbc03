// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.plugin.descriptor.web.conditions;

import com.atlassian.confluence.plugin.descriptor.web.WebInterfaceContext;

import java.util.Map;

public abstract class BaseConfluenceCondition {

    /**
     * The host's entry: asks the condition with the fragment's context map.
     */
    public boolean shouldDisplay(Map<String, Object> context) {
        return shouldDisplay(new WebInterfaceContext());
    }

    protected abstract boolean shouldDisplay(WebInterfaceContext context);
}
