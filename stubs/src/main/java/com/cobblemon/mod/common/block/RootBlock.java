// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.block.RootBlock, a root hanging under dirt.
package com.cobblemon.mod.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class RootBlock extends Block {
    public RootBlock(ResourceLocation id) {
        super(id, false);
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.above()).is(Blocks.DIRT);
    }
}
