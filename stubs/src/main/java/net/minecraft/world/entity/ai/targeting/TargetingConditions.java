// Stand-in for Minecraft 1.21.1 (not available here): tests whether one entity may target another (range, selector, attackability).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true, testInvisible = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }
    public static TargetingConditions forCombat() { return new TargetingConditions(true); }

    public TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(isCombat);
        c.range = range; c.checkLineOfSight = checkLineOfSight; c.testInvisible = testInvisible; c.selector = selector;
        return c;
    }
    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions selector(@Nullable Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(@Nullable LivingEntity source, LivingEntity target) {
        if (source == target) return false;
        if (!target.canBeSeenByAnyone()) return false;
        if (selector != null && !selector.test(target)) return false;
        // With no source, this stub rejects combat targets on the client side, while Minecraft
        // rejects them on Peaceful difficulty.
        if (source == null) return !isCombat || target.canBeSeenAsEnemy() && !target.level().isClientSide;
        if (isCombat && (!source.canAttack(target) || !source.canAttackType(target.getType()) || source.isAlliedTo(target))) return false;
        if (range > 0.0) {
            // A fixed 0.07 factor for invisible targets replaces Minecraft's visibility
            // percentage, which also depends on worn armour and mob heads.
            double r = Math.max(range * (testInvisible && target.isInvisible() ? 0.07 : 1.0), 2.0);
            if (source.distanceToSqr(target.getX(), target.getY(), target.getZ()) > r * r) return false;
        }
        if (checkLineOfSight && source instanceof Mob mob && !mob.hasLineOfSight(target)) return false;
        return true;
    }
}
