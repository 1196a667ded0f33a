/*
 * Tests how CobbleCrops.init loads cobblecrops.json from a temporary folder, fills it in and
 * writes it back, and what CobbleCrops.getConfig holds afterwards. The config is held statically
 * and replaced by each init call, so every test checks it right after its own init. written()
 * parses the file left on disk. A fresh CobbleCropsConfig serialized by Gson serves as the
 * expected set of default keys and values.
 */
package com.ixvitor.cobblecrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvitor.cobblecrops.config.CobbleCropsConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CobbleCropsConfigTest {
    private static final Gson GSON = new Gson();

    @TempDir
    Path dir;

    private JsonObject written() throws IOException {
        return GSON.fromJson(Files.readString(dir.resolve("cobblecrops.json")), JsonObject.class);
    }

    @Test
    void noFileWritesEveryKeyAtItsDefault() throws IOException {
        CobbleCrops.init(dir);

        // Comparing whole JSON trees checks that every field of a default config was written with
        // its default value and that no extra key was written.
        assertEquals(GSON.toJsonTree(new CobbleCropsConfig()), written());
    }

    @Test
    void olderFileKeepsItsValuesGainsMissingKeysAndIsClamped() throws IOException {
        // The file gives version 2 and a search radius of 99. Afterwards the radius must be
        // clamped to 16 and the version raised to 4, both in memory and on disk. Keys absent from
        // the file must be added, and farmBerries must keep the file's true value.
        Files.writeString(dir.resolve("cobblecrops.json"), "{\"configVersion\":2,\"farmBerries\":true,\"farmSearchRadius\":99}");

        CobbleCrops.init(dir);

        CobbleCropsConfig config = CobbleCrops.getConfig();
        assertTrue(config.farmBerries);
        assertEquals(16, config.farmSearchRadius);
        assertEquals(4, config.configVersion);
        assertEquals(GSON.toJsonTree(new CobbleCropsConfig()).getAsJsonObject().keySet(), written().keySet());
        assertEquals(16, written().get("farmSearchRadius").getAsInt());
        assertEquals(4, written().get("configVersion").getAsInt());
    }

    @Test
    void malformedFileBecomesTheDefaultsAndIsLoggedAndKept() throws IOException {
        // The comma between the two members is missing, so Gson fails to parse this text.
        String malformed = "{\"farmBerries\": true \"farmSearchRadius\": 8}";
        Files.writeString(dir.resolve("cobblecrops.json"), malformed);

        String log = TestFarm.log(() -> CobbleCrops.init(dir));

        assertTrue(log.contains("Failed to load config"), log);
        assertFalse(CobbleCrops.getConfig().farmBerries);
        assertEquals(GSON.toJsonTree(new CobbleCropsConfig()), GSON.toJsonTree(CobbleCrops.getConfig()));
        // A failed load must leave the unreadable file byte for byte as it was, rather than
        // overwriting it with defaults.
        assertEquals(malformed, Files.readString(dir.resolve("cobblecrops.json")));
    }

    @Test
    void unwritableFolderIsLoggedAndRunsOnTheDefaults() throws IOException {
        Files.writeString(dir.resolve("cobblecrops.json"), "{\"farmBerries\":true}");
        // This first init loads farmBerries as true, so the next assertions show the failed init
        // dropped that value instead of keeping it.
        CobbleCrops.init(dir);
        Path notAFolder = Files.writeString(dir.resolve("file"), "");

        // The config folder is asked for beneath a regular file, so it can neither be read nor
        // created. The test expects the failure to be logged and the defaults to be used.
        String log = TestFarm.log(() -> CobbleCrops.init(notAFolder.resolve("config")));

        assertTrue(log.contains("Failed to load config"), log);
        assertFalse(CobbleCrops.getConfig().farmBerries);
        assertEquals(4, CobbleCrops.getConfig().configVersion);
    }
}
