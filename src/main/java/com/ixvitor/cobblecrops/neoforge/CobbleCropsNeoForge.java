/*
 * Registers the mod with NeoForge and runs the common setup with the config directory path.
 */
package com.ixvitor.cobblecrops.neoforge;

import com.ixvitor.cobblecrops.CobbleCrops;

import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

@Mod("cobblecrops")
public class CobbleCropsNeoForge {

    public CobbleCropsNeoForge() {
        CobbleCrops.init(FMLPaths.CONFIGDIR.get());
    }
}
