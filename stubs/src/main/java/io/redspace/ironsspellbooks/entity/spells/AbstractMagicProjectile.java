// Stand-in for Iron's Spells 'n Spellbooks (not available here): a spell projectile that flies straight, carries damage and reports hits.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMagicProjectile extends Projectile implements AntiMagicSusceptible {
    protected static final int EXPIRE_TIME = 15 * 20;
    protected float damage;
    protected float explosionRadius;
    protected int age;

    public AbstractMagicProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public abstract void trailParticles();

    public abstract void impactParticles(double x, double y, double z);

    public abstract float getSpeed();

    public abstract Optional<Holder<SoundEvent>> getImpactSound();

    public void shoot(Vec3 rotation) {
        setDeltaMovement(rotation.scale(getSpeed()));
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getExplosionRadius() {
        return explosionRadius;
    }

    public void setExplosionRadius(float explosionRadius) {
        this.explosionRadius = explosionRadius;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        if (++age > EXPIRE_TIME) {
            discard();
            return;
        }
        if (level().isClientSide) {
            trailParticles();
        }
        // This stub tests entities with a box swept along the motion but tests blocks only at the
        // next position, so a fast projectile can skip blocks in between. Iron's projectile uses
        // Minecraft's ray test along the whole move.
        Vec3 motion = getDeltaMovement();
        Vec3 next = position().add(motion);
        if (!level().isClientSide) {
            HitResult hit = findHit(motion, next);
            if (hit != null) {
                onHit(hit);
                if (isRemoved()) return;
            }
        }
        setPos(next.x, next.y, next.z);
    }

    private HitResult findHit(Vec3 motion, Vec3 next) {
        AABB swept = getBoundingBox().expandTowards(motion).inflate(0.1);
        List<Entity> entities = level().getEntities(this, swept, this::canHitEntity);
        Entity closest = null;
        double best = Double.MAX_VALUE;
        for (Entity e : entities) {
            double d = e.distanceToSqr(this);
            if (d < best) {
                best = d;
                closest = e;
            }
        }
        if (closest != null) return new EntityHitResult(closest);
        BlockPos pos = BlockPos.containing(next);
        if (!level().getBlockState(pos).isAir()) {
            return new BlockHitResult(next, Direction.getNearest(-motion.x, -motion.y, -motion.z), pos, false);
        }
        return null;
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return target != getOwner() && super.canHitEntity(target);
    }

    @Override
    protected void onHit(HitResult hitResult) {
        super.onHit(hitResult);
        Vec3 at = hitResult.getLocation();
        impactParticles(at.x, at.y, at.z);
        getImpactSound().ifPresent(sound -> level().playSound(null, at.x, at.y, at.z, sound.value(), SoundSource.NEUTRAL, 2f, 1f));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putFloat("Damage", damage);
        tag.putFloat("ExplosionRadius", explosionRadius);
        tag.putInt("Age", age);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        damage = tag.getFloat("Damage");
        explosionRadius = tag.getFloat("ExplosionRadius");
        age = tag.getInt("Age");
    }
}
