// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.plugin.descriptor.web;

import java.util.Map;

/**
 * The context of a web fragment, built from the host's context map.
 */
public class WebInterfaceContext {

    private final Map<String, Object> context;

    public WebInterfaceContext(Map<String, Object> context) {
        this.context = context;
    }
}
