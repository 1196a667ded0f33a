// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.block.EnergyRootBlock, sheared into a big root for its energy root.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.CobblemonBlocks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class EnergyRootBlock extends RootBlock implements ShearableBlock {
    public EnergyRootBlock(ResourceLocation id) {
        super(id);
    }

    @Override
    public boolean attemptShear(ServerLevel world, BlockState state, BlockPos pos, Function0<Unit> successCallback) {
        popResource(world, pos, new ItemStack(this));
        world.setBlock(pos, CobblemonBlocks.BIG_ROOT.defaultBlockState(), UPDATE_ALL);
        successCallback.invoke();
        return true;
    }
}
