// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.Block, a registered block with its states.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block here is only an id, a collision flag and properties whose defaults are their first
 * possible values.
 */
public class Block implements ItemLike {
    public static final int UPDATE_ALL = 3;

    private final Holder.Reference<Block> builtInRegistryHolder;
    private final StateDefinition<Block, BlockState> stateDefinition;
    private final BlockState defaultBlockState;
    private final boolean hasCollision;

    /** A block registered under {@code id}, solid when it has collision, with each property at its first value. */
    public Block(ResourceLocation id, boolean hasCollision, Property<?>... properties) {
        this.builtInRegistryHolder = new Holder.Reference<>(ResourceKey.create(Registries.BLOCK, id));
        this.hasCollision = hasCollision;
        this.stateDefinition = new StateDefinition<>(List.of(properties));
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultBlockState = new BlockState(this, values);
    }

    /** Drops {@code stack} as an item entity at the centre of {@code pos}. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) {
            // Unlike the game, the drop spawns at the exact centre with no random offset or
            // motion, and the doTileDrops rule is not checked.
            ItemEntity drop = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            drop.setDefaultPickUpDelay();
            level.addFreshEntity(drop);
        }
    }

    public Holder.Reference<Block> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
    }

    @Override
    public String toString() {
        return "Block{" + builtInRegistryHolder.key().location() + "}";
    }
}
