/*
 * Web-panel adapter that shows a panel exactly when the shared activation condition holds; the web
 * interface context is ignored, and the result is recomputed on each call.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.confluence.plugin.descriptor.web.WebInterfaceContext;
import com.atlassian.confluence.plugin.descriptor.web.conditions.BaseConfluenceCondition;

import jakarta.inject.Inject;
import jakarta.inject.Named;

@Named
public class ActivateDcdWebPanelCondition extends BaseConfluenceCondition {

    private final ActivateDcdCondition activateDcdCondition;

    @Inject
    public ActivateDcdWebPanelCondition(ActivateDcdCondition activateDcdCondition) {
        this.activateDcdCondition = activateDcdCondition;
    }

    @Override
    protected boolean shouldDisplay(WebInterfaceContext context) {
        return activateDcdCondition.evalCondition();
    }
}
