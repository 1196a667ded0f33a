// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.PositionTracker, a place to look or walk at.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public interface PositionTracker {
    BlockPos currentBlockPosition();
}
