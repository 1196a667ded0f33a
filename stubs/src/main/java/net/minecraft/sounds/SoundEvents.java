// Stand-in for Minecraft 1.21.1: net.minecraft.sounds.SoundEvents, the sounds in use.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent CROP_PLANTED = new SoundEvent();

    private SoundEvents() {
    }
}
