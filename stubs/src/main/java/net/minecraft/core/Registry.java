// Stand-in for Minecraft 1.21.1: net.minecraft.core.Registry, the ids of registered values.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation getKey(T value);
}
