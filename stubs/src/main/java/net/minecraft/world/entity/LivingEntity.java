// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.LivingEntity, with a brain and sleep.
package net.minecraft.world.entity;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected Brain<?> brain = new Brain<>(List.of());
    private Optional<BlockPos> sleepingPos = Optional.empty();

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public Brain<?> getBrain() {
        return brain;
    }

    /**
     * Unlike the game, this sets no sleeping pose and leaves any bed unoccupied.
     */
    public void startSleeping(BlockPos pos) {
        setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        sleepingPos = Optional.of(pos);
    }

    public boolean isSleeping() {
        return sleepingPos.isPresent();
    }
}
