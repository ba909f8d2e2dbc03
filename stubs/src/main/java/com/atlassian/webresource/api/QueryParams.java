// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.webresource.api;

public interface QueryParams {
    /**
     * Null where the query has no such parameter.
     */
    String get(String key);
}
