// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.core.filters;

import jakarta.servlet.http.HttpServletRequest;

/**
 * The request that the current thread serves; the host sets it when a request comes in.
 */
public final class ServletContextThreadLocal {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    private ServletContextThreadLocal() {
    }

    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    public static void setRequest(HttpServletRequest request) {
        REQUEST.set(request);
    }
}
