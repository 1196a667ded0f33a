// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.ServerLevel, with the game's tick loop for this host.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Villagers this close (squared) talk, as when they trade with each other. */
    private static final double GOSSIP_DISTANCE_SQUARED = 5.0;

    /** Advances the game time, ticks every entity, and lets villagers that meet gossip. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        List<Villager> villagers = entities.stream()
                .filter(Villager.class::isInstance).map(Villager.class::cast).filter(Villager::isAlive).toList();
        for (Villager villager : villagers) {
            for (Villager other : villagers) {
                if (other != villager && villager.distanceToSqr(other) <= GOSSIP_DISTANCE_SQUARED) {
                    villager.gossip(this, other, gameTime);
                }
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
