// Stand-in for Minecraft (not available here): seeded linear congruential generator behind RandomSource.create(seed).
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class LegacyRandomSource implements RandomSource {
    private static final long MULT = 0x5DEECE66DL, ADD = 0xBL, MASK = (1L << 48) - 1;
    /**
     * A plain field: Minecraft's version keeps the seed in an atomic and throws on use from
     * several threads, while this one does no such check.
     */
    private long seed;

    public LegacyRandomSource(long seed) { setSeed(seed); }

    @Override public void setSeed(long s) { seed = (s ^ MULT) & MASK; }
    public int next(int bits) { seed = (seed * MULT + ADD) & MASK; return (int) (seed >>> (48 - bits)); }
    @Override public int nextInt(int bound) {
        if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
        if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
        int bits, val;
        do { bits = next(31); val = bits % bound; } while (bits - val + (bound - 1) < 0);
        return val;
    }
    @Override public float nextFloat() { return next(24) * 5.9604645E-8F; }
    @Override public double nextDouble() { return (((long) next(26) << 27) + next(27)) * 1.110223E-16F; }
}
