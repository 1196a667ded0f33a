// Stand-in for Minecraft 1.21.1: net.minecraft.util.RandomSource, a seeded random source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create(long seed) {
        return new Random(seed)::nextDouble;
    }
}
