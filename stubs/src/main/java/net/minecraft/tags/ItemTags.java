// Stand-in for Minecraft 1.21.1: net.minecraft.tags.ItemTags, the item tags in use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS =
            TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("villager_plantable_seeds"));

    private ItemTags() {
    }
}
