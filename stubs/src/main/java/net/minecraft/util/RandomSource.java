// Stand-in for Minecraft (not available here): source of random numbers; create(seed) gives a real seeded generator.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }
    void setSeed(long seed);
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
}
