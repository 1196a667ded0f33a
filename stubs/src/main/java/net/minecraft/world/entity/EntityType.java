// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.EntityType, the entity types in use.
package net.minecraft.world.entity;

import net.minecraft.world.entity.npc.Villager;

public final class EntityType<T extends Entity> {
    public static final EntityType<Villager> VILLAGER = new EntityType<>();

    private EntityType() {
    }
}
