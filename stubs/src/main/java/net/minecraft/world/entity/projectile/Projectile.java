// Stand-in for Minecraft 1.21.1 (not available here): an entity shot by an owner that flies along its motion and hits things.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner, hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) {
        if (owner != null) { ownerUUID = owner.getUUID(); cachedOwner = owner; }
        else { ownerUUID = null; cachedOwner = null; }
    }
    @Nullable
    @Override
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() != null) {
            for (Entity e : level().getEntitiesOfClass(Entity.class, getBoundingBox().inflate(512.0), e -> ownerUUID.equals(e.getUUID()))) {
                cachedOwner = e;
                return e;
            }
        }
        return null;
    }
    protected boolean ownedBy(Entity entity) { return ownerUUID != null && entity.getUUID().equals(ownerUUID); }

    @Override
    public void tick() {
        if (!hasBeenShot) hasBeenShot = true;
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.tick();
    }
    private boolean checkLeftOwner() {
        Entity owner = getOwner();
        return owner == null || owner.getBoundingBox().intersects(getBoundingBox().inflate(1.0)) == false;
    }

    public Vec3 getMovementToShoot(double x, double y, double z, float velocity, float inaccuracy) {
        return new Vec3(x, y, z).normalize().add(random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy), random.triangle(0.0, 0.0172275 * inaccuracy)).scale(velocity);
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = getMovementToShoot(x, y, z, velocity, inaccuracy);
        setDeltaMovement(v);
        hasImpulse = true;
        double h = v.horizontalDistance();
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, h) * 180.0 / Math.PI));
        yRotO = getYRot();
        xRotO = getXRot();
    }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        float f = -(float) Math.sin(yRot * Math.PI / 180.0) * (float) Math.cos(xRot * Math.PI / 180.0);
        float g = -(float) Math.sin((xRot + roll) * Math.PI / 180.0);
        float h = (float) Math.cos(yRot * Math.PI / 180.0) * (float) Math.cos(xRot * Math.PI / 180.0);
        shoot(f, g, h, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0.0 : m.y, m.z));
    }

    protected void onHit(HitResult result) {
        if (result.getType() == HitResult.Type.ENTITY) onHitEntity((EntityHitResult) result);
        else if (result.getType() == HitResult.Type.BLOCK) onHitBlock((BlockHitResult) result);
    }
    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}
    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) return false;
        Entity owner = getOwner();
        return owner == null || leftOwner || !owner.isPassengerOfSameVehicle(target);
    }
    protected void updateRotation() {
        Vec3 v = getDeltaMovement();
        double h = v.horizontalDistance();
        setXRot((float) (Math.atan2(v.y, h) * 180.0 / Math.PI));
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
    }
    @Override public boolean mayInteract(Level level, net.minecraft.core.BlockPos pos) { Entity o = getOwner(); return o == null || o.mayInteract(level, pos); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        if (leftOwner) tag.putBoolean("LeftOwner", true);
        tag.putBoolean("HasBeenShot", hasBeenShot);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; }
        leftOwner = tag.getBoolean("LeftOwner");
        hasBeenShot = tag.getBoolean("HasBeenShot");
    }
}
