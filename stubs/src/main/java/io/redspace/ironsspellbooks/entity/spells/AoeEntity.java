// Stand-in for Iron's Spells 'n Spellbooks (not available here): a lingering area that applies its effect to the
// living entities inside its radius every few ticks until its duration runs out.
package io.redspace.ironsspellbooks.entity.spells;

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class AoeEntity extends Projectile {
    protected float damage;
    protected int duration = 600;
    protected int reapplicationDelay = 10;
    protected boolean circular;
    private float radius = 2;

    public AoeEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public abstract void applyEffect(LivingEntity target);

    /**
     * In this stub no synced entity data is defined, so radius and the circular flag live only in
     * plain fields and a client keeps the default radius of 2 after setRadius on the server; in
     * Iron's mod the radius and circular flag are synced entity data, so clients see the server's
     * size.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public abstract Optional<ParticleOptions> getParticle();

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        if (tickCount > duration) {
            discard();
            return;
        }
        if (tickCount % reapplicationDelay == 1) {
            for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox())) {
                boolean inside = !circular || target.distanceToSqr(getX(), target.getY(), getZ()) <= radius * radius;
                if (inside && canHitEntity(target)) {
                    applyEffect(target);
                }
            }
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return target != getOwner() && target.isAlive() && (getOwner() == null || !getOwner().isAlliedTo(target));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refreshDimensions();
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return EntityDimensions.scalable(radius * 2, 1.2f);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }

    public void setCircular() {
        this.circular = true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Radius", radius);
        tag.putInt("Duration", duration);
        tag.putFloat("Damage", damage);
        tag.putBoolean("Circular", circular);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        radius = tag.getFloat("Radius");
        duration = tag.getInt("Duration");
        damage = tag.getFloat("Damage");
        circular = tag.getBoolean("Circular");
    }
}
