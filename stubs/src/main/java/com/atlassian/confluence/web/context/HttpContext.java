// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.web.context;

import jakarta.servlet.http.HttpServletRequest;

public interface HttpContext {
    HttpServletRequest getActiveRequest();
}
