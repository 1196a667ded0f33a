// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.api.mulch.Mulchable, a block that takes mulch.
package com.cobblemon.mod.common.api.mulch;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface Mulchable {
    boolean canHaveMulchApplied(ServerLevel world, BlockPos pos, BlockState state, MulchVariant variant);

    void applyMulch(ServerLevel world, RandomSource random, BlockPos pos, BlockState state, MulchVariant variant);
}
