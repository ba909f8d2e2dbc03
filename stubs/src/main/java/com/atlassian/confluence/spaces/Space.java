// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.spaces;

public class Space {

    private final String key;
    private final String name;

    public Space(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
