// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.Brain, memories and behaviours run by priority.
package net.minecraft.world.entity.ai;

import com.mojang.datafixers.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final List<BehaviorControl<? super E>> behaviours;

    /** A brain running the given behaviours, lowest priority number first. */
    public Brain(List<? extends Pair<Integer, ? extends BehaviorControl<? super E>>> tasks) {
        this.behaviours = tasks.stream().sorted(Comparator.comparing(Pair::getFirst))
                .<BehaviorControl<? super E>>map(Pair::getSecond).toList();
    }

    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }

    public <U> void eraseMemory(MemoryModuleType<U> type) {
        memories.remove(type);
    }

    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        // Every status but VALUE_PRESENT means no value here, so REGISTERED acts as VALUE_ABSENT;
        // in the game REGISTERED holds whenever the memory type is registered.
        return memories.containsKey(type) == (status == MemoryStatus.VALUE_PRESENT);
    }

    /** Starts each stopped behaviour that can start, then ticks or stops each running one. */
    public void tick(ServerLevel level, E entity) {
        // Memories never expire and sensors never run here, unlike the game.
        long time = level.getGameTime();
        for (BehaviorControl<? super E> behaviour : behaviours) {
            if (behaviour.getStatus() == Behavior.Status.STOPPED) {
                behaviour.tryStart(level, entity, time);
            }
        }
        for (BehaviorControl<? super E> behaviour : behaviours) {
            if (behaviour.getStatus() == Behavior.Status.RUNNING) {
                behaviour.tickOrStop(level, entity, time);
            }
        }
    }
}
