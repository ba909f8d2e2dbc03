// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.util;

import java.util.Set;

/**
 * Decides from a request's servlet path.
 */
public final class UrlUtils {

    private static final Set<String> PAGE_CREATION_PATHS = Set.of("/pages/createpage.action", "/pages/createblogpost.action");
    private static final String EDITOR_LOADER_PATH = "/plugins/editor-loader/";

    private UrlUtils() {
    }

    public static boolean isPageCreationUrl(String servletPath) {
        return PAGE_CREATION_PATHS.contains(servletPath);
    }

    public static boolean isEditorLoaderUrl(String servletPath) {
        return servletPath.startsWith(EDITOR_LOADER_PATH);
    }
}
