// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.npc.VillagerProfession, the professions in use.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableSet;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Unlike the real record, holds no job-site predicates or work sound.
 */
public record VillagerProfession(String name, ImmutableSet<Item> requestedItems) {
    public static final VillagerProfession NONE = new VillagerProfession("none", ImmutableSet.of());
    public static final VillagerProfession FARMER = new VillagerProfession("farmer",
            ImmutableSet.of(Items.WHEAT, Items.WHEAT_SEEDS, Items.BONE_MEAL));
}
