// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.block.Blocks, the vanilla blocks in use.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = block("air", false);
    public static final Block STONE = block("stone", true);
    public static final Block DIRT = block("dirt", true);
    public static final Block FARMLAND = block("farmland", true);
    /**
     * Minecraft's water is a LiquidBlock, but here it is a plain block without collision.
     */
    public static final Block WATER = block("water", false);
    public static final Block COMPOSTER = new ComposterBlock(ResourceLocation.withDefaultNamespace("composter"));
    public static final CropBlock WHEAT = new CropBlock(ResourceLocation.withDefaultNamespace("wheat"));

    private Blocks() {
    }

    private static Block block(String path, boolean hasCollision) {
        return new Block(ResourceLocation.withDefaultNamespace(path), hasCollision);
    }
}
