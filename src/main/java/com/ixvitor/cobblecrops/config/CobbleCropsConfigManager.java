package com.ixvitor.cobblecrops.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Loads and saves {@link CobbleCropsConfig}.
 * <p>
 * Upgrades add missing keys via Gson defaults, preserve existing values, sync
 * {@code configVersion}, and rewrite the file in current pretty layout.
 */
public final class CobbleCropsConfigManager {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private CobbleCropsConfigManager() {
    }

    /**
     * Reads config from disk or creates defaults, validates, saves.
     *
     * @param configPath full path to {@code cobblecrops.json}
     * @return validated config (and writes file every load)
     * @throws IOException if the file can't be read or parsed (it is then not overwritten), or can't be written
     */
    public static CobbleCropsConfig loadOrCreate(Path configPath) throws IOException {
        CobbleCropsConfig config = null;
        if (Files.exists(configPath)) {
            try (BufferedReader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
                config = GSON.fromJson(reader, CobbleCropsConfig.class);
            } catch (Exception e) {
                // Throwing here skips the save below, so a malformed file is never replaced by
                // defaults.
                throw new IOException("Could not read or parse " + configPath + "; the file is left as it is", e);
            }
        }
        // Gson returns null for an empty file, which then falls back to all defaults, the same as
        // a missing file.
        if (config == null) {
            config = new CobbleCropsConfig();
        }
        config.validate();
        // Saving on every load writes back the validated values and any missing keys; keys this
        // class lacks are dropped.
        save(configPath, config);
        return config;
    }

    /**
     * Writes config as pretty JSON, creating parent dirs if needed.
     *
     * @param configPath full path to {@code cobblecrops.json}
     * @param config instance to serialize
     */
    public static void save(Path configPath, CobbleCropsConfig config) throws IOException {
        // configPath must have a parent directory, since getParent() returns null for a bare file
        // name.
        Files.createDirectories(configPath.getParent());
        try (BufferedWriter writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
            GSON.toJson(config, writer);
        }
    }
}
