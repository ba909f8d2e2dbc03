/*
 * Supplies a fixed Bandana context under one constant key, so the plugin's configuration is stored
 * in its own top-level context, which has no parent.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.persistence;

import com.atlassian.bandana.BandanaContext;
import com.atlassian.confluence.setup.bandana.KeyedBandanaContext;

import javax.inject.Named;

@Named
public class ConfigBandanaContext implements KeyedBandanaContext {
    private static final long serialVersionUID = -1500544858797724363L;
    /**
     * Changing this key would leave values already stored under the old key unreachable.
     */
    private static final String BANDANA_KEY = "net.draridex.plugin.confluence.duplicatecontentdefender.config";

    @Override
    public String getContextKey() {
        return BANDANA_KEY;
    }

    @Override
    public BandanaContext getParentContext() {
        // Null here matches hasParentContext returning false.
        return null;
    }

    @Override
    public boolean hasParentContext() {
        return false;
    }
}
