// Stand-in of the host's API, written from the plug-in's calls: the host itself is not rebuilt.
package com.atlassian.confluence.core;

import java.util.ResourceBundle;

import org.apache.struts2.ActionSupport;

/**
 * Texts come from the plug-in's i18n bundle, which the host injects by name.
 */
public class ConfluenceActionSupport extends ActionSupport {

    private transient ResourceBundle i18n;

    public String doDefault() throws Exception {
        return INPUT;
    }

    @Override
    public String getText(String key) {
        return i18n.containsKey(key) ? i18n.getString(key) : key;
    }

    public void setI18n(ResourceBundle i18n) {
        this.i18n = i18n;
    }
}
