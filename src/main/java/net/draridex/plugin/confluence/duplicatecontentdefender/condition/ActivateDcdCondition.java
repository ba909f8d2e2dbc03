/*
 * Decides whether the feature is active for the current request. It returns true when the feature
 * is globally available. Otherwise it returns true only when the request's theme context carries a
 * space key that matches a configured availability space key. The panel and web-resource
 * conditions share this logic.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.confluence.themes.ThemeContext;
import com.atlassian.confluence.web.context.HttpContext;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;

@Named
public class ActivateDcdCondition {

    private final ConfigPersistence configPersistence;
    private final HttpContext httpContext;

    @Inject
    ActivateDcdCondition(ConfigPersistence configPersistence, HttpContext httpContext) {
        this.configPersistence = configPersistence;
        this.httpContext = httpContext;
    }

    public boolean evalCondition() {
        // Duplicate Content Defender is globally available
        if (configPersistence.isGloballyAvailable())
            return true;

        return userIsInAllowedSpace();
    }

    private boolean userIsInAllowedSpace() {
        final var themeContext = ThemeContext.get(httpContext.getActiveRequest());
        final var userSpaceKey = themeContext.getSpaceKey();
        // Requests without a space context, such as pages outside any space, never qualify.
        if (userSpaceKey == null) return false;

        // Case is ignored, so a current key "ds" matches a configured key "DS".
        return configPersistence.getAvailabilitySpaces().stream()
                .anyMatch(space -> userSpaceKey.equalsIgnoreCase(space.get("key")));
    }
}
