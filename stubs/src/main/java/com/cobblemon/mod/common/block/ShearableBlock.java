// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.block.ShearableBlock, a block harvested with shears.
package com.cobblemon.mod.common.block;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface ShearableBlock {
    /** Shears the block if it can be; calls {@code successCallback} and returns true when it was. */
    boolean attemptShear(ServerLevel world, BlockState state, BlockPos pos, Function0<Unit> successCallback);
}
