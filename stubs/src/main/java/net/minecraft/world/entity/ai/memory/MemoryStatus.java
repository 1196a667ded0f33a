// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.memory.MemoryStatus, a behaviour's memory condition.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus {
    VALUE_PRESENT,
    VALUE_ABSENT
}
