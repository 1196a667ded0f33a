// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.ComposterBlock, filling by chance and giving bone meal.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_COMPOSTER;
    /** Each compostable item and its chance to raise the level; registering code fills it. */
    public static final Object2FloatMap<ItemLike> COMPOSTABLES = new Object2FloatOpenHashMap<>();

    public ComposterBlock(ResourceLocation id) {
        super(id, true, LEVEL);
    }

    /** Uses one compostable item from {@code stack} below level 7, raising the level by its chance. */
    public static BlockState insertItem(Entity entity, BlockState state, ServerLevel level, ItemStack stack, BlockPos pos) {
        int fill = state.getValue(LEVEL);
        if (fill >= 7 || !COMPOSTABLES.containsKey(stack.getItem())) {
            return state;
        }
        float chance = COMPOSTABLES.getFloat(stack.getItem());
        stack.shrink(1);
        if (fill != 0 && level.getRandom().nextDouble() >= chance) {
            return state;
        }
        BlockState raised = state.setValue(LEVEL, fill + 1);
        level.setBlock(pos, raised, UPDATE_ALL);
        return raised;
    }

    /** Empties the composter, dropping one bone meal above it. */
    public static BlockState extractProduce(Entity entity, BlockState state, Level level, BlockPos pos) {
        popResource(level, pos.above(), new ItemStack(Items.BONE_MEAL));
        BlockState empty = state.setValue(LEVEL, 0);
        level.setBlock(pos, empty, UPDATE_ALL);
        return empty;
    }
}
