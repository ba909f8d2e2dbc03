// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.themes;

import com.atlassian.confluence.spaces.Space;

import jakarta.servlet.http.HttpServletRequest;

/**
 * The theme context of a request: the space it is in, if any.
 */
public class ThemeContext {

    private static final String ATTRIBUTE = ThemeContext.class.getName();

    private final Space space;

    public ThemeContext(Space space) {
        this.space = space;
    }

    public static ThemeContext get(HttpServletRequest request) {
        ThemeContext context = (ThemeContext) request.getAttribute(ATTRIBUTE);
        return context != null ? context : new ThemeContext(null);
    }

    public static void set(HttpServletRequest request, ThemeContext context) {
        request.setAttribute(ATTRIBUTE, context);
    }

    /**
     * Null off a space.
     */
    public String getSpaceKey() {
        return space != null ? space.getKey() : null;
    }
}
