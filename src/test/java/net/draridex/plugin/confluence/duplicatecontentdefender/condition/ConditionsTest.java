/*
 * Checks the plug-in's conditions in pairs, a web-panel one and a web-resource one, which must
 * give the same answer for the request that HostExample puts on the current thread. Activation
 * turns on the global flag and the listed spaces, page creation turns on the request's servlet
 * path, and the licence pair turns on the licence. Every check builds its conditions anew through
 * the container, so they meet the settings and the request as they stand at that moment.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.atlassian.confluence.plugin.descriptor.web.conditions.BaseConfluenceCondition;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.core.filters.ServletContextThreadLocal;
import com.atlassian.upm.api.util.Option;
import com.atlassian.webresource.spi.condition.UrlReadingCondition;

import host.HostExample;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;
import net.draridex.plugin.confluence.duplicatecontentdefender.util.LicenseChecker;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

class ConditionsTest {

    private final ApplicationContext host;

    ConditionsTest() throws Exception {
        Properties input = new Properties();
        input.setProperty("spaces", "DEV:Development,OPS:Operations");
        // Each test instance starts its own host, so a setting changed in one test is not seen in
        // another.
        host = HostExample.start(input);
    }

    @AfterEach
    void endRequest() {
        // The request stays on the thread until something replaces it, so it is cleared here and a
        // later test on the same thread starts with none.
        ServletContextThreadLocal.setRequest(null);
    }

    @Test
    void activationIsOnByDefaultAndBySpacesOnlyInAListedSpace() {
        // Nothing is saved yet, and activation is expected on in a space that no setting names.
        HostExample.request("/display/OPS/Home", new Space("OPS", "Operations"));
        assertActivation(true);

        ConfigPersistence persistence = host.getBean(ConfigPersistence.class);
        persistence.setGloballyAvailable(false);
        persistence.setAvailabilitySpaces("DEV");
        // The listed key is DEV but this request's space key is dev, and activation is still
        // expected on.
        HostExample.request("/display/dev/Home", new Space("dev", "Development"));
        assertActivation(true);
        HostExample.request("/display/OPS/Home", new Space("OPS", "Operations"));
        assertActivation(false);
        // Off any space, ThemeContext gives a null space key, and with global availability off
        // both conditions answer false.
        HostExample.request("/dashboard.action", null);
        assertActivation(false);
    }

    @Test
    void pageCreationIsOnOnlyForAPageCreationPathOfARequest() {
        HostExample.request("/pages/createpage.action", null);
        assertPageCreation(true);
        // Only the servlet path decides here: /display/DEV/Home is not a page-creation path,
        // although the request has no space either way.
        HostExample.request("/display/DEV/Home", null);
        assertPageCreation(false);
        // With no request on the thread at all, the expected answer is false and no exception.
        ServletContextThreadLocal.setRequest(null);
        assertPageCreation(false);
    }

    @Test
    void licenceConditionsAreOffWithNoLicenceAndWithALicenceInError() {
        // Built through the container, these conditions get the host's PluginLicenseManager, which
        // has no licence.
        assertBoth(false, create(ValidLicenseWebPanelCondition.class), create(ValidLicenseWebResourceCondition.class));

        // The two lambdas take the shapes of getLicense and getError, so this checker sees a
        // licence whose error is defined.
        LicenseChecker inError = new LicenseChecker(() -> Option.some(() -> Option.some("expired")));
        assertBoth(false, new ValidLicenseWebPanelCondition(inError), new ValidLicenseWebResourceCondition(inError));
    }

    @Test
    void resourceConditionsReadAMissingQueryValueAsOff() {
        // The path is a page-creation one, so the create-page condition can only be false here
        // because of the empty query.
        HostExample.request("/pages/createpage.action", null);
        for (Class<?> type : List.of(ValidLicenseWebResourceCondition.class, ActivateDcdWebResourceCondition.class, CreatePageWebResourceCondition.class)) {
            // Every key answers null, as QueryParams does for an absent parameter, and init and
            // addToUrl are never called; each condition must read that as false.
            assertFalse(((UrlReadingCondition) create(type)).shouldDisplay(key -> null), type.getSimpleName());
        }
    }

    private void assertActivation(boolean expected) {
        assertBoth(expected, create(ActivateDcdWebPanelCondition.class), create(ActivateDcdWebResourceCondition.class));
    }

    private void assertPageCreation(boolean expected) {
        assertBoth(expected, create(CreatePageWebPanelCondition.class), create(CreatePageWebResourceCondition.class));
    }

    /** Asks both conditions the host's way: the panel's with its context map, the resource's through its URL query. */
    private static void assertBoth(boolean expected, BaseConfluenceCondition panelCondition, UrlReadingCondition resourceCondition) {
        assertEquals(expected, panelCondition.shouldDisplay(new HashMap<>()));
        Map<String, String> query = new HashMap<>();
        // The query map is filled only by addToUrl and read only by shouldDisplay, so the resource
        // condition's answer can rest only on what it wrote at this point.
        resourceCondition.addToUrl(query::put);
        assertEquals(expected, resourceCondition.shouldDisplay(query::get));
    }

    @SuppressWarnings("unchecked")
    private <T> T create(Class<?> type) {
        // Each call makes a new, autowired instance; the cast to T is unchecked, so a wrong type
        // surfaces only where the caller uses the result.
        return (T) host.getAutowireCapableBeanFactory().createBean(type);
    }
}
