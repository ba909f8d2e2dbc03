// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.sal.api.upgrade;

import com.atlassian.sal.api.message.Message;

import java.util.Collection;

/**
 * Run by the host once for its plug-in, while the plug-in's stored build number is below the task's.
 */
public interface PluginUpgradeTask {
    Collection<Message> doUpgrade() throws Exception;

    int getBuildNumber();

    String getShortDescription();

    String getPluginKey();
}
