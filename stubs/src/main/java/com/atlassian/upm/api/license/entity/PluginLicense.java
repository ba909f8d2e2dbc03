// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.upm.api.license.entity;

import com.atlassian.upm.api.util.Option;

public interface PluginLicense {
    /**
     * What is wrong with the licence, if anything.
     */
    Option<String> getError();
}
