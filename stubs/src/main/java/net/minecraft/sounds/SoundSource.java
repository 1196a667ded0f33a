// Stand-in for Minecraft 1.21.1: net.minecraft.sounds.SoundSource, the sound categories in use.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
