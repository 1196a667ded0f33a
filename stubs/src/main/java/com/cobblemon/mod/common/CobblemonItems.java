// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.CobblemonItems, the crops and mulch in use. Block item forms
// come from CobblemonBlocks.
package com.cobblemon.mod.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.ComposterBlock;

public final class CobblemonItems {
    public static final Item HEARTY_GRAINS = CobblemonBlocks.HEARTY_GRAINS.asItem();
    public static final Item REVIVAL_HERB = CobblemonBlocks.REVIVAL_HERB.asItem();
    public static final Item MEDICINAL_LEEK = CobblemonBlocks.MEDICINAL_LEEK.asItem();
    public static final Item BIG_ROOT = CobblemonBlocks.BIG_ROOT.asItem();
    public static final Item ENERGY_ROOT = CobblemonBlocks.ENERGY_ROOT.asItem();
    public static final Item ORAN_BERRY = CobblemonBlocks.ORAN_BERRY.asItem();
    public static final Item VIVICHOKE = item("vivichoke");
    public static final Item PEP_UP_FLOWER = item("pep_up_flower");
    public static final Item RED_MINT_LEAF = item("red_mint_leaf");
    public static final Item MULCH_BASE = item("mulch_base");
    public static final Item COARSE_MULCH = item("coarse_mulch");
    public static final Item GROWTH_MULCH = item("growth_mulch");
    public static final Item HUMID_MULCH = item("humid_mulch");
    public static final Item LOAMY_MULCH = item("loamy_mulch");
    public static final Item PEAT_MULCH = item("peat_mulch");
    public static final Item RICH_MULCH = item("rich_mulch");
    public static final Item SANDY_MULCH = item("sandy_mulch");
    public static final Item SURPRISE_MULCH = item("surprise_mulch");

    static {
        ComposterBlock.COMPOSTABLES.put(VIVICHOKE, 0.65F);
        ComposterBlock.COMPOSTABLES.put(PEP_UP_FLOWER, 0.65F);
        RED_MINT_LEAF.builtInRegistryHolder().bindTags(TagKey.create(Registries.ITEM, CobblemonBlocks.id("mint_leaves")));
    }

    private CobblemonItems() {
    }

    /**
     * Items are named by constructor and never registered here; the game's Item takes
     * Item.Properties and gets its id from its registry.
     */
    private static Item item(String path) {
        return new Item(CobblemonBlocks.id(path));
    }
}
