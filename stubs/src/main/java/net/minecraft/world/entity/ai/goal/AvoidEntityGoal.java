// Stand-in for Minecraft 1.21.1 (not available here): makes a mob run away from the nearest entity of a class.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final double walkSpeedModifier, sprintSpeedModifier;
    @Nullable protected T toAvoid;
    protected final float maxDist;
    @Nullable protected Vec3 fleeTarget;
    protected final PathNavigation pathNav;
    protected final Class<T> avoidClass;
    private final TargetingConditions avoidEntityTargeting;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        // Only spectators are excluded here, while Minecraft's default also skips creative-mode
        // players.
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, e -> !e.isSpectator());
    }
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        this.pathNav = mob.getNavigation();
        this.setFlags(EnumSet.of(Flag.MOVE));
        this.avoidEntityTargeting = TargetingConditions.forCombat().range(maxDist).selector(predicateOnAvoidEntity.and(avoidPredicate));
    }

    @Override
    public boolean canUse() {
        T nearest = null;
        double best = Double.MAX_VALUE;
        for (T e : mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist), e -> true)) {
            if (!avoidEntityTargeting.test(mob, e)) continue;
            double d = mob.distanceToSqr(e);
            if (d < best) { best = d; nearest = e; }
        }
        toAvoid = nearest;
        if (toAvoid == null) return false;
        Vec3 away = mob.position().subtract(toAvoid.position());
        if (away.lengthSqr() < 1.0E-6) away = new Vec3(1.0, 0.0, 0.0);
        Vec3 dir = new Vec3(away.x, 0.0, away.z);
        if (dir.lengthSqr() < 1.0E-6) dir = new Vec3(1.0, 0.0, 0.0);
        // The flee point is fixed 16 blocks straight away, with no path check, while Minecraft
        // picks a random spot away and gives up when no path reaches it.
        fleeTarget = mob.position().add(dir.normalize().scale(16.0));
        return toAvoid.distanceToSqr(fleeTarget) > toAvoid.distanceToSqr(mob);
    }
    @Override public boolean canContinueToUse() { return !pathNav.isDone(); }
    @Override public void start() { pathNav.moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, walkSpeedModifier); }
    @Override public void stop() { toAvoid = null; }
    @Override
    public void tick() {
        if (toAvoid != null) mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
    }
}
