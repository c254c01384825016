// Stand-in for Minecraft 1.21.1 (not available here): targets the nearest attackable entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.setFlags(EnumSet.of(Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().range(getFollowDistance()).selector(selector);
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }
    protected AABB getTargetSearchArea(double distance) { return mob.getBoundingBox().inflate(distance, 4.0, distance); }
    protected void findTarget() {
        TargetingConditions conditions = targetConditions.copy().range(getFollowDistance());
        // Unlike Minecraft, which measures from the mob's eye height and looks players up through
        // a separate nearest-player search, this stub measures from the mob's position and treats
        // players like any other class.
        List<T> candidates = mob.level().getEntitiesOfClass(targetType, getTargetSearchArea(getFollowDistance()), e -> true);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T e : candidates) {
            if (!conditions.test(mob, e)) continue;
            double d = mob.distanceToSqr(e);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        target = best;
    }
    @Override public void start() { mob.setTarget(target); super.start(); }
}
