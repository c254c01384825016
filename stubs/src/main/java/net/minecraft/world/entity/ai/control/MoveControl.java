// Stand-in for Minecraft 1.21.1 (not available here): moves a mob straight toward a wanted position at its speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) { this.mob = mob; }
    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    protected double stepLength() { return speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED); }
    protected boolean movesVertically() { return true; }

    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX(), dy = movesVertically() ? wantedY - mob.getY() : 0.0, dz = wantedZ - mob.getZ();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (dist < 1.0E-4) { mob.setZza(0.0f); return; }
            double step = Math.min(stepLength(), dist);
            if (dx * dx + dz * dz > 1.0E-6) {
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
                mob.setYRot(yaw);
                mob.setYBodyRot(yaw);
            }
            Vec3 delta = new Vec3(dx / dist * step, dy / dist * step, dz / dist * step);
            // The mob's position is set directly, with no collision, while Minecraft only sets
            // speed and forward input and lets movement move the mob.
            mob.setPos(mob.getX() + delta.x, mob.getY() + delta.y, mob.getZ() + delta.z);
            mob.setSpeed((float) step);
        } else {
            mob.setZza(0.0f);
        }
    }

    public enum Operation { WAIT, MOVE_TO }
}
