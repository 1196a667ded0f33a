// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.BlockItem, the item form of a block.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    /** Registers the item under {@code id} as {@code block}'s item form. */
    public BlockItem(ResourceLocation id, Block block) {
        super(id);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }
}
