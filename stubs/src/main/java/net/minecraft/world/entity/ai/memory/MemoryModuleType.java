// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.memory.MemoryModuleType, the memories in use.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

public final class MemoryModuleType<U> {
    /**
     * Unlike Minecraft, these memories get no registry name or codec.
     */
    public static final MemoryModuleType<PositionTracker> LOOK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<GlobalPos> JOB_SITE = new MemoryModuleType<>();

    private MemoryModuleType() {
    }
}
