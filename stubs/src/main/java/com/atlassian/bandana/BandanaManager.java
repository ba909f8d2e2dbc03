// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.bandana;

public interface BandanaManager {
    Object getValue(BandanaContext context, String key);
}
