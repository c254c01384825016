// Stand-in for Minecraft 1.21.1 (not available here): navigation that steers a mob straight toward its target position.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected double speedModifier;
    @Nullable protected Vec3 target;
    @Nullable protected Entity targetEntity;
    protected float maxDistanceToWaypoint = 0.5f;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Always returns true here, with no path search; Minecraft's navigation returns false when it
     * finds no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        return true;
    }
    public boolean moveTo(Entity entity, double speed) {
        boolean ok = moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return ok;
    }
    public void setSpeedModifier(double speed) { speedModifier = speed; }
    public void stop() { target = null; targetEntity = null; }
    public boolean isDone() { return target == null; }
    /**
     * Empty in this stub; Minecraft passes this to its path finder.
     */
    public void setCanFloat(boolean b) {}

    public void tick() {
        if (target == null) return;
        if (targetEntity != null && targetEntity.isAlive() && targetEntity.distanceToSqr(target) > 1.0) target = targetEntity.position();
        if (mob.position().distanceTo(target) <= maxDistanceToWaypoint) { stop(); return; }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }
}
