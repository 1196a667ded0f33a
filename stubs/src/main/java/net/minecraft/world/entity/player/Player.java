// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.player.Player, only as the type sounds name.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
    }
}
