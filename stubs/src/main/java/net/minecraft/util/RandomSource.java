// Stand-in for Minecraft (not available here): source of random numbers; create(seed) gives a real seeded generator.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    static RandomSource create() { return new LegacyRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }
    static RandomSource createNewThreadLocalInstance() { return create(); }
    static RandomSource createThreadSafe() { return create(); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    default int nextInt(int min, int maxExclusive) {
        if (min >= maxExclusive) throw new IllegalArgumentException("bound - origin is non positive");
        return min + nextInt(maxExclusive - min);
    }
    default int nextIntBetweenInclusive(int min, int max) { return nextInt(max - min + 1) + min; }
    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }
    default float triangle(float center, float spread) { return center + spread * (nextFloat() - nextFloat()); }
    default void consumeCount(int n) { for (int i = 0; i < n; i++) nextInt(); }
}
