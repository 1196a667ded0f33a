// Stand-in for Minecraft 1.21.1: net.minecraft.core.DefaultedRegistry, the type of the item and block registries.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
