// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.CobblemonBlocks, the farm blocks in use, each registered with its
// item form, block and item tags, and compost chance.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.berry.Berry;
import com.cobblemon.mod.common.api.mulch.MulchVariant;
import com.cobblemon.mod.common.api.tags.CobblemonBlockTags;
import com.cobblemon.mod.common.api.tags.CobblemonItemTags;
import com.cobblemon.mod.common.block.BerryBlock;
import com.cobblemon.mod.common.block.EnergyRootBlock;
import com.cobblemon.mod.common.block.RootBlock;

import java.util.EnumSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;

public final class CobblemonBlocks {
    public static final CropBlock HEARTY_GRAINS = seeded(new CropBlock(id("hearty_grains")), "hearty_grains");
    public static final CropBlock VIVICHOKE_SEEDS = seeded(new CropBlock(id("vivichoke_seeds")), "vivichoke_seeds");
    public static final CropBlock REVIVAL_HERB = seeded(new CropBlock(id("revival_herb")), "revival_herb");
    public static final CropBlock MEDICINAL_LEEK = seeded(new CropBlock(id("medicinal_leek")), "medicinal_leek");
    public static final CropBlock RED_MINT = register(new CropBlock(id("red_mint")), "red_mint_seeds");
    public static final RootBlock BIG_ROOT = register(new RootBlock(id("big_root")), "big_root");
    public static final EnergyRootBlock ENERGY_ROOT = register(new EnergyRootBlock(id("energy_root")), "energy_root");
    public static final BerryBlock ORAN_BERRY = register(
            new BerryBlock(id("oran_berry"), new Berry(id("oran"), EnumSet.of(MulchVariant.RICH))), "oran_berry");

    static {
        // Tags are bound in code at class load; in the game they come from data-pack tag files
        // loaded with the server.
        RED_MINT.builtInRegistryHolder().bindTags(CobblemonBlockTags.MINTS);
        BIG_ROOT.builtInRegistryHolder().bindTags(CobblemonBlockTags.ROOTS);
        ENERGY_ROOT.builtInRegistryHolder().bindTags(CobblemonBlockTags.ROOTS);
        ORAN_BERRY.builtInRegistryHolder().bindTags(CobblemonBlockTags.BERRIES);
        ORAN_BERRY.asItem().builtInRegistryHolder().bindTags(CobblemonItemTags.BERRIES);
    }

    private CobblemonBlocks() {
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }

    /** Registers the block's item form under {@code itemPath}, compostable. */
    private static <T extends Block> T register(T block, String itemPath) {
        // The item is named here without a registry; the game's BlockItem takes the block and
        // Item.Properties, and its id comes from registration.
        ComposterBlock.COMPOSTABLES.put(new BlockItem(id(itemPath), block), 0.65F);
        return block;
    }

    /** A crop whose item form villagers plant. */
    private static <T extends Block> T seeded(T block, String itemPath) {
        register(block, itemPath).asItem().builtInRegistryHolder().bindTags(ItemTags.VILLAGER_PLANTABLE_SEEDS);
        return block;
    }
}
