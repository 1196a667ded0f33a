// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.Item, a registered item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final Holder.Reference<Item> builtInRegistryHolder;

    /** An item registered under {@code id}. */
    public Item(ResourceLocation id) {
        // The holder is bound here at construction. In Minecraft, items take Properties and get
        // their id when registered.
        this.builtInRegistryHolder = new Holder.Reference<>(ResourceKey.create(Registries.ITEM, id));
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return builtInRegistryHolder;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return builtInRegistryHolder.key().location().toString();
    }
}
