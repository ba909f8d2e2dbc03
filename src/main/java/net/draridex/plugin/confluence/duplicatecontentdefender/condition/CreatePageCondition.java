package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.confluence.util.UrlUtils;
import com.atlassian.core.filters.ServletContextThreadLocal;

import jakarta.inject.Named;
import jakarta.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * True only on page-creation or editor-loader URLs of a live web request.
 */
@Named
public class CreatePageCondition {

    public boolean evalCondition() {
        final var request = getRequest();
        // Off a request thread there is nothing to inspect, so the result is false.
        if (request == null) {
            //if there is no request, return false.
            return false;
        }

        String uri = request.getServletPath();
        if (StringUtils.isBlank(uri)) {
            //if we are not in a web request, return false.
            return false;
        }

        return UrlUtils.isPageCreationUrl(uri) || UrlUtils.isEditorLoaderUrl(uri);
    }

    /**
     * Package-private so the request source can be replaced within the package.
     */
    HttpServletRequest getRequest() {
        return ServletContextThreadLocal.getRequest();
    }
}
