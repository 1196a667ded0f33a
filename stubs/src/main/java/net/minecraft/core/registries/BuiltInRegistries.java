// Stand-in for Minecraft 1.21.1: net.minecraft.core.registries.BuiltInRegistries, looking ids up in each value's holder.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = block -> block.builtInRegistryHolder().key().location();
    public static final DefaultedRegistry<Item> ITEM = item -> item.builtInRegistryHolder().key().location();

    private BuiltInRegistries() {
    }
}
