package com.ixvitor.cobblecrops;

import com.ixvitor.cobblecrops.config.CobbleCropsConfig;
import com.ixvitor.cobblecrops.config.CobbleCropsConfigManager;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared logic and state for the CobbleCrops mod.
 */
public final class CobbleCrops {
    /** The mod id used for config keys, logging, and the datapack/resource namespace. */
    public static final String MOD_ID = "cobblecrops";

    /** Shared logger. */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The live config instance, stored in {@code cobblecrops.json}.
     */
    private static CobbleCropsConfig config = new CobbleCropsConfig();

    private CobbleCrops() {
    }

    /**
     * Returns the live config. Holds defaults until {@link #init(Path)} loads it from disk.
     *
     * @return the config instance
     */
    public static CobbleCropsConfig getConfig() {
        return config;
    }

    /**
     * Loads (or creates) {@code cobblecrops.json} under the given config dir.
     * For upgraded installs, missing keys are added and {@code configVersion} is synced.
     *
     * @param configDir platform config directory (e.g. {@code config/})
     */
    public static void init(Path configDir) {
        Path configPath = configDir.resolve("cobblecrops.json");
        try {
            config = CobbleCropsConfigManager.loadOrCreate(configPath);
        } catch (Exception e) {
            LOGGER.error("Failed to load config from {}. Using defaults.", configPath, e);
            config = new CobbleCropsConfig();
            config.validate();
        }
    }
}
