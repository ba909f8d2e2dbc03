// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.bandana;

import java.io.Serializable;

public interface BandanaContext extends Serializable {
    BandanaContext getParentContext();

    boolean hasParentContext();
}
