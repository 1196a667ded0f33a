// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.block.BerryBlock, a berry bush that ripens at age 5, takes one
// mulch and drops its berries when sheared. The applied mulch is kept in the state here, not in a block entity.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.mulch.MulchVariant;
import com.cobblemon.mod.common.api.mulch.Mulchable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class BerryBlock extends Block implements Mulchable, ShearableBlock {
    private static final int MATURE_AGE = 5;
    private static final int FRUIT_AGE = 3;
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, MATURE_AGE);
    private static final IntegerProperty MULCH = IntegerProperty.create("mulch", 0, MulchVariant.values().length - 1);
    /**
     * Each shear here drops this fixed count, whereas Cobblemon's berry bushes take their yield
     * from the berry's own yield range.
     */
    private static final int BERRIES_PER_HARVEST = 3;

    private final Berry berry;

    public BerryBlock(ResourceLocation id, Berry berry) {
        super(id, false, AGE, MULCH);
        this.berry = berry;
    }

    public Berry berry() {
        return berry;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState floor = level.getBlockState(pos.below());
        return floor.is(Blocks.DIRT) || floor.is(Blocks.FARMLAND);
    }

    @Override
    public boolean canHaveMulchApplied(ServerLevel world, BlockPos pos, BlockState state, MulchVariant variant) {
        return state.getValue(MULCH) == MulchVariant.NONE.ordinal();
    }

    @Override
    public void applyMulch(ServerLevel world, RandomSource random, BlockPos pos, BlockState state, MulchVariant variant) {
        world.setBlock(pos, state.setValue(MULCH, variant.ordinal()), UPDATE_ALL);
    }

    @Override
    public boolean attemptShear(ServerLevel world, BlockState state, BlockPos pos, Function0<Unit> successCallback) {
        if (state.getValue(AGE) < MATURE_AGE) {
            return false;
        }
        popResource(world, pos, new ItemStack(this, BERRIES_PER_HARVEST));
        world.setBlock(pos, state.setValue(AGE, FRUIT_AGE), UPDATE_ALL);
        successCallback.invoke();
        return true;
    }
}
