/*
 * Checks the upgrade task that moves the earlier saved values into the plug-in settings that
 * ConfigPersistence reads. The saved values arrive as properties text: HostExample.start makes
 * them the Bandana values of the plug-in's config context, install runs the task, and the test
 * then reads through ConfigPersistence. With nothing saved, the defaults must come through.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostExample;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.draridex.plugin.confluence.duplicatecontentdefender.persistence.ConfigPersistence;

import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;

class Version1MigrateBandanaToPluginSettingsTest {

    @Test
    void earlierValuesLandWhereConfigPersistenceReadsThem() throws Exception {
        // HostExample turns saved.spaces into key and name maps, taking each name from the spaces
        // line, so OPS gets Operations and DEV gets Development.
        ConfigPersistence persistence = installWith("saved.search=limited\nsaved.availability=false\nsaved.spaces=OPS,DEV\n");
        assertEquals("limited", persistence.getAllowedSearchSpaces());
        assertFalse(persistence.isGloballyAvailable());
        // The saved order, OPS before DEV, is the order read back.
        assertEquals(List.of(Map.of("key", "OPS", "name", "Operations"), Map.of("key", "DEV", "name", "Development")),
                persistence.getAvailabilitySpaces());
    }

    @Test
    void absentValuesLeaveTheSettingsUnset() throws Exception {
        ConfigPersistence persistence = installWith("");
        // With no saved values, the reads match an unsaved install: search all, globally
        // available, no spaces.
        assertEquals("all", persistence.getAllowedSearchSpaces());
        assertTrue(persistence.isGloballyAvailable());
        assertEquals(List.of(), persistence.getAvailabilitySpaces());
    }

    private static ConfigPersistence installWith(String saved) throws Exception {
        Properties input = new Properties();
        // The spaces line ends in a newline before the saved text is appended, so the two stay
        // separate property lines; with an empty string only the spaces are set.
        input.load(new StringReader("spaces=DEV:Development,OPS:Operations\n" + saved));
        ApplicationContext host = HostExample.start(input);
        HostExample.install(host);
        return host.getBean(ConfigPersistence.class);
    }
}
