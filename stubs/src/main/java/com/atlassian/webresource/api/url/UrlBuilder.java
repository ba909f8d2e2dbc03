// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.webresource.api.url;

public interface UrlBuilder {
    void addToQueryString(String key, String value);
}
