/*
 * Checks ConfigPersistence built by hand from the host's in-memory plugin settings and a space
 * lookup on a local map. Because the lookup is a method reference on that map, later put and
 * remove calls change what it finds, so a test can add and delete spaces between saving and
 * reading.
 */
package net.draridex.plugin.confluence.duplicatecontentdefender.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.atlassian.confluence.spaces.Space;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;

import host.HostExample;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConfigPersistenceTest {

    @Test
    void keepsOnlySpaceKeysThatResolveAndDropsSpacesDeletedSince() throws Exception {
        Map<String, Space> spaces = new HashMap<>();
        spaces.put("DEV", new Space("DEV", "Development"));
        spaces.put("OPS", new Space("OPS", "Operations"));
        PluginSettingsFactory settings = HostExample.start(new Properties()).getBean(PluginSettingsFactory.class);
        // spaces::get answers null for a key with no entry, which is how NEW looks at save time.
        ConfigPersistence persistence = new ConfigPersistence(settings, spaces::get);

        persistence.setAvailabilitySpaces("DEV,NEW,OPS");
        // NEW had no space when saved, so it stays out once it has one; DEV is deleted after saving.
        spaces.put("NEW", new Space("NEW", "Created later"));
        spaces.remove("DEV");
        // Of DEV, NEW and OPS, only OPS resolved when saved and still resolves when read, and each
        // entry read back is a map of key and name.
        assertEquals(List.of(Map.of("key", "OPS", "name", "Operations")), persistence.getAvailabilitySpaces());
    }

    @Test
    void availabilityFlagIsSavedAndReadBack() throws Exception {
        PluginSettingsFactory settings = HostExample.start(new Properties()).getBean(PluginSettingsFactory.class);
        // A lookup that never finds a space is enough here, since no space keys are saved.
        ConfigPersistence persistence = new ConfigPersistence(settings, key -> null);

        persistence.setGloballyAvailable(false);
        // Unsaved, the flag reads true in the other tests, so reading false shows that the saved
        // value was kept.
        assertFalse(persistence.isGloballyAvailable());
    }
}
