/*
 * Gives Fabric a client entry point, limited to the client environment, whose startup hook
 * performs no work.
 */
package com.ixvitor.cobblecrops.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side initializer. Currently does nothing.
 */
@Environment(EnvType.CLIENT)
public class CobbleCropsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {}
}
