// Stand-in for Cobblemon 1.6: com.cobblemon.mod.common.api.tags.CobblemonItemTags, the item tags in use.
package com.cobblemon.mod.common.api.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class CobblemonItemTags {
    public static final TagKey<Item> BERRIES =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("cobblemon", "berries"));

    private CobblemonItemTags() {
    }
}
