// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.sal.api.pluginsettings;

public interface PluginSettingsFactory {
    /**
     * The settings of one namespace; the same key gives the same settings.
     */
    PluginSettings createSettingsForKey(String key);
}
