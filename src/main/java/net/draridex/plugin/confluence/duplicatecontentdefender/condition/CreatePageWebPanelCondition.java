/*
 * Web-panel adapter that shows a panel only when CreatePageCondition reports a page-creation or
 * editor-loader request; the context argument is unused.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import com.atlassian.confluence.plugin.descriptor.web.WebInterfaceContext;
import com.atlassian.confluence.plugin.descriptor.web.conditions.BaseConfluenceCondition;

public class CreatePageWebPanelCondition extends BaseConfluenceCondition {

    private final CreatePageCondition createPageCondition;

    public CreatePageWebPanelCondition(CreatePageCondition createPageCondition) {
        this.createPageCondition = createPageCondition;
    }

    @Override
    public boolean shouldDisplay(WebInterfaceContext context) {
        return createPageCondition.evalCondition();
    }
}
