// Stand-in for Iron's Spells 'n Spellbooks (not available here): small random and line-of-sight helpers.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Utils {
    public static final RandomSource random = RandomSource.create();

    /** A random value in [-scale, scale]. */
    public static double getRandomScaled(double scale) {
        return (random.nextDouble() * 2 - 1) * scale;
    }

    public static Vec3 getRandomVec3(double scale) {
        return new Vec3(getRandomScaled(scale), getRandomScaled(scale), getRandomScaled(scale));
    }

    /** True when no non-air block lies on the segment from start to end (sampled every quarter block). */
    public static boolean hasLineOfSight(Level level, Vec3 start, Vec3 end, boolean checkForShields) {
        Vec3 delta = end.subtract(start);
        double length = delta.length();
        int steps = Math.max(1, (int) Math.ceil(length * 4));
        BlockPos startPos = BlockPos.containing(start);
        BlockPos endPos = BlockPos.containing(end);
        for (int i = 1; i < steps; i++) {
            BlockPos pos = BlockPos.containing(start.add(delta.scale(i / (double) steps)));
            if (pos.equals(startPos) || pos.equals(endPos)) continue;
            if (!level.getBlockState(pos).isAir()) return false;
        }
        return true;
    }
}
