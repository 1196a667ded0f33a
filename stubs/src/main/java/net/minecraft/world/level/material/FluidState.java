// Stand-in for Minecraft 1.21.1: net.minecraft.world.level.material.FluidState, water or none.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean water;

    public FluidState(boolean water) {
        this.water = water;
    }

    public boolean isEmpty() {
        return !water;
    }
}
