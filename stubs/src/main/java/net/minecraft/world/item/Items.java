// Stand-in for Minecraft 1.21.1: net.minecraft.world.item.Items, the vanilla items in use, with their tags and compost chances.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;

/**
 * Items are created directly, not registered; tags and the one compost chance are set in the
 * static block, whereas the game loads tags from data and makes many items compostable.
 */
public final class Items {
    public static final Item AIR = item("air");
    public static final Item BREAD = item("bread");
    public static final Item WHEAT = item("wheat");
    public static final Item WHEAT_SEEDS = new BlockItem(ResourceLocation.withDefaultNamespace("wheat_seeds"), Blocks.WHEAT);
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item DIRT = new BlockItem(ResourceLocation.withDefaultNamespace("dirt"), Blocks.DIRT);
    public static final Item PAPER = item("paper");
    public static final Item COARSE_DIRT = item("coarse_dirt");
    public static final Item MUD = item("mud");
    public static final Item MOSS_BLOCK = item("moss_block");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item SAND = item("sand");
    public static final Item GLISTERING_MELON_SLICE = item("glistering_melon_slice");

    static {
        WHEAT_SEEDS.builtInRegistryHolder().bindTags(ItemTags.VILLAGER_PLANTABLE_SEEDS);
        BONE_MEAL.builtInRegistryHolder().bindTags(
                TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "fertilizers")));
        ComposterBlock.COMPOSTABLES.put(WHEAT_SEEDS, 0.3F);
    }

    private Items() {
    }

    private static Item item(String path) {
        return new Item(ResourceLocation.withDefaultNamespace(path));
    }
}
