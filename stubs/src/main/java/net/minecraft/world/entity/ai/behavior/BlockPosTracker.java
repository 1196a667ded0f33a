// Stand-in for Minecraft 1.21.1: net.minecraft.world.entity.ai.behavior.BlockPosTracker, a fixed block to look or walk at.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;

    public BlockPosTracker(BlockPos pos) {
        this.pos = pos.immutable();
    }

    @Override
    public BlockPos currentBlockPosition() {
        return pos;
    }
}
