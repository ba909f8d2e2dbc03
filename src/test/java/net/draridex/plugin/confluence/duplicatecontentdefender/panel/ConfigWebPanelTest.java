/*
 * Checks the meta tag that the configuration panel writes from the saved search setting. The
 * content is true while the setting is unset or all and false once it is limited; the last case is
 * read through writeHtml into a StringWriter instead of getHtml.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.HostExample;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Properties;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

class ConfigWebPanelTest {

    @Test
    void metaTagSaysTrueWhileSearchIsUnsetOrAll() throws Exception {
        // Empty properties give a host with no spaces and no saved values, so the search setting
        // starts unset.
        ApplicationContext host = HostExample.start(new Properties());
        ConfigWebPanel panel = host.getBean(ConfigWebPanel.class);
        ConfigPersistence persistence = host.getBean(ConfigPersistence.class);
        assertEquals("<meta name='ajs-dcd-allow-global-search' content='true' />", panel.getHtml(new HashMap<>()));

        persistence.setAllowedSearchSpaces("all");
        assertEquals("<meta name='ajs-dcd-allow-global-search' content='true' />", panel.getHtml(new HashMap<>()));

        persistence.setAllowedSearchSpaces("limited");
        StringWriter html = new StringWriter();
        panel.writeHtml(html, new HashMap<>());
        assertEquals("<meta name='ajs-dcd-allow-global-search' content='false' />", html.toString());
    }
}
