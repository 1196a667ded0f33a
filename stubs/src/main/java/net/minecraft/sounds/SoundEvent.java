// Stand-in for Minecraft 1.21.1: net.minecraft.sounds.SoundEvent. Sound is not played here.
package net.minecraft.sounds;

public class SoundEvent {
}
