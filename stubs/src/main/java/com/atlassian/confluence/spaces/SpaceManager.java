// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.spaces;

public interface SpaceManager {
    /**
     * Null where no space has the key.
     */
    Space getSpace(String key);
}
