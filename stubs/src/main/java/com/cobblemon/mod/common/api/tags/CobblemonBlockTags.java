// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.api.tags.CobblemonBlockTags, the block tags in use.
package com.cobblemon.mod.common.api.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class CobblemonBlockTags {
    public static final TagKey<Block> BERRIES = create("berries");
    public static final TagKey<Block> MINTS = create("mints");
    public static final TagKey<Block> ROOTS = create("roots");

    private CobblemonBlockTags() {
    }

    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("cobblemon", path));
    }
}
