// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.Behavior, a behaviour with memory entry
// conditions and a time limit.
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    protected final Map<MemoryModuleType<?>, MemoryStatus> entryCondition;
    private final int duration;
    private Status status = Status.STOPPED;
    private long endTimestamp;

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {
        this(entryCondition, 60);
    }

    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition, int duration) {
        this.entryCondition = entryCondition;
        this.duration = duration;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public final boolean tryStart(ServerLevel level, E owner, long gameTime) {
        for (Map.Entry<MemoryModuleType<?>, MemoryStatus> entry : entryCondition.entrySet()) {
            if (!owner.getBrain().checkMemory(entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        if (!checkExtraStartConditions(level, owner)) {
            return false;
        }
        status = Status.RUNNING;
        endTimestamp = gameTime + duration;
        start(level, owner, gameTime);
        return true;
    }

    @Override
    public final void tickOrStop(ServerLevel level, E entity, long gameTime) {
        if (gameTime <= endTimestamp && canStillUse(level, entity, gameTime)) {
            tick(level, entity, gameTime);
        } else {
            status = Status.STOPPED;
            stop(level, entity, gameTime);
        }
    }

    protected boolean checkExtraStartConditions(ServerLevel level, E owner) {
        return true;
    }

    protected void start(ServerLevel level, E entity, long gameTime) {
    }

    protected boolean canStillUse(ServerLevel level, E entity, long gameTime) {
        return false;
    }

    protected void tick(ServerLevel level, E owner, long gameTime) {
    }

    protected void stop(ServerLevel level, E entity, long gameTime) {
    }

    /** Whether a behaviour is running. */
    public enum Status {
        STOPPED,
        RUNNING
    }
}
