// Stand-in for Minecraft (not available here): source of random numbers; create(seed) gives a real seeded generator.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }
}
