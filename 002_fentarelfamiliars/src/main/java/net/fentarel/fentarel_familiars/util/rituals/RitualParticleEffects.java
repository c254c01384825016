package net.fentarel.fentarel_familiars.util.rituals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side particle effects for the ritual crafting core: a per-tick effect that intensifies
 * with the ritual's progress, and a burst on completion.
 */
public final class RitualParticleEffects {
    /** Height of the core point above the floor. */
    private static final double ITEM_HEIGHT = 2.0;

    /** Just above the floor's top face. */
    private static final double FLOOR_HEIGHT = 0.1;

    /** Outer rune ring. */
    private static final double OUTER_RADIUS = 2.5;

    /** Counter-rotating inner ring. */
    private static final double INNER_RADIUS = 1.0;

    private static final double TAU = Math.PI * 2;

    /** Star-like points for the core heartbeat and bursts. */
    private static final ParticleOptions ACCENT = ParticleTypes.END_ROD;

    // Pedestal offsets from the core, in ring order
    private static final int[][] PEDESTALS = {{0, -2}, {2, 0}, {0, 2}, {-2, 0}};

    private RitualParticleEffects() {
    }

    // ==================== Per-Tick Ritual Effect ====================

    /**
     * Once a tick: the rune circle, pedestal streams, core helix and heartbeat, with a convergence
     * toward the core in the last part of the ritual.
     *
     * @param tick     Ticks since the ritual started
     * @param duration Total ritual length in ticks
     */
    public static void tickRitual(Level level, BlockPos corePos, ParticleOptions particle, int tick, int duration) {
        // Particles only show on the client, so a server call does nothing.
        if (!level.isClientSide()) return;

        // Clamped so ticks past the duration stay at full intensity; tick 150 of 100 gives 1.
        float progress = Mth.clamp((float) tick / duration, 0f, 1f);
        RandomSource random = level.getRandom();
        Vec3 floor = Vec3.atBottomCenterOf(corePos);
        Vec3 core = floor.add(0, ITEM_HEIGHT, 0);

        runeCircle(level, floor, particle, tick, progress);
        // Streams start once 10% of the ritual has passed.
        if (progress > 0.1f) pedestalStreams(level, floor, core, particle, tick, progress, random);
        coreHelix(level, core, particle, tick, progress);
        heartbeat(level, core, tick, progress);
        // Rescales the last 30% to 0..1; progress 0.85 gives q = 0.5.
        if (progress > 0.7f) convergence(level, core, particle, (progress - 0.7f) / 0.3f, random);
    }

    // ==================== Component Builders ====================

    /** Rotating outer and counter-rotating inner rings, plus dots running along the pedestal square. */
    private static void runeCircle(Level level, Vec3 floor, ParticleOptions particle, int tick, float progress) {
        double y = floor.y + FLOOR_HEIGHT;
        // From 0.04 radians per tick at the start to 0.20 at the end.
        double spin = tick * Mth.lerp(progress, 0.04, 0.20);
        for (int i = 0; i < 3; i++) {
            double a = spin + i * TAU / 3;
            add(level, particle, floor.x + Math.cos(a) * OUTER_RADIUS, y, floor.z + Math.sin(a) * OUTER_RADIUS);
        }
        for (int i = 0; i < 2; i++) {
            // The inner ring turns the other way at 1.5 times the speed, with its two points
            // opposite.
            double a = -spin * 1.5 + i * Math.PI;
            add(level, particle, floor.x + Math.cos(a) * INNER_RADIUS, y, floor.z + Math.sin(a) * INNER_RADIUS);
        }
        // Each dot runs one side of the pedestal square in about 33 ticks, then starts the side
        // over.
        double along = frac(tick * 0.03);
        for (int i = 0; i < 4; i++) {
            int[] from = PEDESTALS[i];
            // % 4 closes the square from the last pedestal back to the first.
            int[] to = PEDESTALS[(i + 1) % 4];
            add(level, particle, floor.x + Mth.lerp(along, from[0], to[0]), y, floor.z + Mth.lerp(along, from[1], to[1]));
        }
    }

    /** Arcing, wiggling streams from each pedestal into the core, with occasional enchant glyphs. */
    private static void pedestalStreams(Level level, Vec3 floor, Vec3 core, ParticleOptions particle, int tick,
                                        float progress, RandomSource random) {
        double speed = Mth.lerp(progress, 0.015, 0.045);
        for (int i = 0; i < PEDESTALS.length; i++) {
            // Streams start at core height, 2 blocks out toward each pedestal.
            Vec3 source = new Vec3(floor.x + PEDESTALS[i][0], core.y, floor.z + PEDESTALS[i][1]);
            // Horizontal perpendicular to the stream; pedestal (0, -2) gives (1, 0, 0).
            Vec3 side = new Vec3(-PEDESTALS[i][1], 0, PEDESTALS[i][0]).normalize();
            for (int c = 0; c < 2; c++) {
                // Two particles half a cycle apart per stream, with each stream staggered by an
                // eighth.
                double s = frac(tick * speed + c * 0.5 + i * 0.125);
                // 0 at both ends and 1 midway, so the arc peaks 0.8 blocks up and the wiggle fades
                // at the ends.
                double hump = Math.sin(s * Math.PI);
                double wiggle = Math.sin(s * Math.PI * 3 + tick * 0.25) * 0.15 * hump;
                Vec3 p = source.lerp(core, s).add(side.scale(wiggle)).add(0, hump * 0.8, 0);
                add(level, particle, p.x, p.y, p.z);
            }
            // Glyph chance rises from 10% at the start to 50% at the end.
            if (random.nextFloat() < 0.1f + progress * 0.4f) {
                // Vanilla enchant particles travel from position + velocity back to position, so
                // these appear to fly from the pedestal into the core.
                level.addParticle(ParticleTypes.ENCHANT, core.x, core.y + 1.2, core.z,
                        source.x - core.x + (random.nextDouble() - 0.5) * 0.4, -1.2 + (random.nextDouble() - 0.5) * 0.4,
                        source.z - core.z + (random.nextDouble() - 0.5) * 0.4);
            }
        }
    }

    /** Two-strand helix around the core, tightening and speeding up with progress. */
    private static void coreHelix(Level level, Vec3 core, ParticleOptions particle, int tick, float progress) {
        double radius = Mth.lerp(progress, 0.9, 0.35);
        double angle = tick * Mth.lerp(progress, 0.2, 0.45);
        // Rises from -0.8 to +0.8 over every 40 ticks.
        double rise = frac(tick * 0.025) * 1.6 - 0.8;
        for (int strand = 0; strand < 2; strand++) {
            double a = angle + strand * Math.PI;
            add(level, particle, core.x + Math.cos(a) * radius, core.y + rise, core.z + Math.sin(a) * radius);
        }
    }

    /** Periodic ring pulse from the core; the interval shortens as the ritual progresses. */
    private static void heartbeat(Level level, Vec3 core, int tick, float progress) {
        // 30 ticks at the start, 10 at the end and 20 at half; never below 10, so the modulo is
        // safe.
        int interval = Math.round(Mth.lerp(progress, 30f, 10f));
        if (tick % interval != 0) return;

        int points = 20;
        for (int i = 0; i < points; i++) {
            double a = i * TAU / points;
            double cos = Math.cos(a);
            double sin = Math.sin(a);
            // 20 points on a 0.3-block ring, moving outward at 0.1 per tick.
            level.addParticle(ACCENT, core.x + cos * 0.3, core.y, core.z + sin * 0.3, cos * 0.1, 0, sin * 0.1);
        }
    }

    /** Shrinking shell of particles around the core, plus accents drawn inward. */
    private static void convergence(Level level, Vec3 core, ParticleOptions particle, float q, RandomSource random) {
        double radius = Mth.lerp(q, 1.8, 0.25);
        // 2 particles at q = 0, rising to 10 at q = 1.
        int count = 2 + (int) (q * 8f);
        for (int i = 0; i < count; i++) {
            Vec3 dir = randomDirection(random);
            add(level, particle, core.x + dir.x * radius, core.y + dir.y * radius, core.z + dir.z * radius);
        }
        if (random.nextFloat() < 0.3f + q * 0.5f) {
            Vec3 dir = randomDirection(random);
            // Starts 2 blocks out and drifts inward at 0.09 per tick.
            level.addParticle(ACCENT, core.x + dir.x * 2, core.y + dir.y * 2, core.z + dir.z * 2,
                    -dir.x * 0.09, -dir.y * 0.09, -dir.z * 0.09);
        }
    }

    // ==================== Player Feedback ====================

    /** Burst at the core, an expanding floor ring and a rising column when the ritual completes. */
    public static void completionBurst(Level level, BlockPos corePos, ParticleOptions particle) {
        if (!level.isClientSide()) return;

        RandomSource random = level.getRandom();
        Vec3 floor = Vec3.atBottomCenterOf(corePos);
        Vec3 core = floor.add(0, ITEM_HEIGHT, 0);
        for (int i = 0; i < 60; i++) {
            Vec3 dir = randomDirection(random);
            double speed = 0.15 + random.nextDouble() * 0.25;
            // Alternates accent and ritual particles, 30 of each.
            level.addParticle(i % 2 == 0 ? ACCENT : particle, core.x + dir.x * 0.3, core.y + dir.y * 0.3,
                    core.z + dir.z * 0.3, dir.x * speed, dir.y * speed, dir.z * speed);
        }

        int ring = 48;
        for (int i = 0; i < ring; i++) {
            double a = i * TAU / ring;
            double cos = Math.cos(a);
            double sin = Math.sin(a);
            level.addParticle(particle, floor.x + cos * 0.5, floor.y + FLOOR_HEIGHT, floor.z + sin * 0.5,
                    cos * 0.35, 0.02, sin * 0.35);
        }

        for (int i = 0; i < 20; i++) {
            level.addParticle(ACCENT, core.x + (random.nextDouble() - 0.5) * 0.2, core.y - 0.5 + random.nextDouble(),
                    core.z + (random.nextDouble() - 0.5) * 0.2, 0, 0.1 + random.nextDouble() * 0.15, 0);
        }
    }

    // ==================== Spawning ====================

    private static void add(Level level, ParticleOptions particle, double x, double y, double z) {
        level.addParticle(particle, x, y, z, 0, 0, 0);
    }

    private static double frac(double value) {
        // Unlike %, this stays in [0, 1) for negative values too.
        return value - Math.floor(value);
    }

    /** Uniformly distributed unit vector. */
    private static Vec3 randomDirection(RandomSource random) {
        // A uniform height together with a uniform angle gives points uniform over the sphere; y =
        // 0 gives a horizontal unit vector.
        double y = random.nextDouble() * 2 - 1;
        double a = random.nextDouble() * TAU;
        double h = Math.sqrt(1 - y * y);
        return new Vec3(Math.cos(a) * h, y, Math.sin(a) * h);
    }
}
