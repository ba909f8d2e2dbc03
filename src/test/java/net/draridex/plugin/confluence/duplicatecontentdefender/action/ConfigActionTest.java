/*
 * Checks the configuration action of a host started with spaces DEV (Development) and OPS
 * (Operations) and no licence, because HostExample's PluginLicenseManager always answers none.
 * Each test either drives the action and then reads ConfigPersistence, or fills ConfigPersistence
 * first and reads it back through the action.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostExample;

import java.util.List;
import java.util.Properties;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

class ConfigActionTest {

    private final ApplicationContext host;
    private final ConfigPersistence persistence;

    /**
     * JUnit creates one instance per test method by default, so each test gets its own host and
     * its own empty in-memory settings.
     */
    ConfigActionTest() throws Exception {
        Properties input = new Properties();
        input.setProperty("spaces", "DEV:Development,OPS:Operations");
        host = HostExample.start(input);
        persistence = host.getBean(ConfigPersistence.class);
    }

    @Test
    void withoutValidLicenceScreenAndSaveAnswerLicenseInvalidAndNothingIsStored() throws Exception {
        ConfigAction action = HostExample.action(host, ConfigAction.class);
        assertEquals("license_invalid", action.doDefault());

        action.setAvailability("spaces");
        action.setSpaces("DEV");
        action.setSearch("limited");
        assertEquals("license_invalid", action.saveConfiguration());
        // These three values are the ones an unsaved configuration reads, so the refused save
        // stored none of the submitted values.
        assertTrue(persistence.isGloballyAvailable());
        assertEquals("all", persistence.getAllowedSearchSpaces());
        assertEquals(List.of(), persistence.getAvailabilitySpaces());
    }

    @Test
    void spaceKeysAndNamesLineUpNamesJoinedByTheDelimiter() {
        persistence.setAvailabilitySpaces("OPS,DEV");
        ConfigAction action = HostExample.action(host, ConfigAction.class);
        assertEquals("OPS,DEV", action.getAvailabilitySpaceKeys());
        // Names follow the order of the keys, OPS then DEV, and are joined by %@%@% where the keys
        // are joined by a comma.
        assertEquals("Operations%@%@%Development", action.getAvailabilitySpaceNames());
    }
}
