// Stand-in for Minecraft 1.21.1 (not available here): the shulker's homing bullet; it flies along its motion and hurts what it hits.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ShulkerBullet extends Projectile {
    @Nullable private Entity finalTarget;

    public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && finalTarget != null && finalTarget.isAlive()) {
            setDeltaMovement(finalTarget.position().add(0, finalTarget.getBbHeight() / 2.0, 0).subtract(position()).normalize().scale(0.15));
        }
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
        // Only the final target is tested for contact, and only after the move, while Minecraft's
        // bullet also hits blocks and other entities on its path.
        if (!level().isClientSide && finalTarget != null && finalTarget.getBoundingBox().intersects(getBoundingBox())) {
            onHit(new EntityHitResult(finalTarget));
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity owner = getOwner();
        LivingEntity livingOwner = owner instanceof LivingEntity l ? l : null;
        boolean hurt = target.hurt(damageSources().mobProjectile(this, livingOwner), 4.0f);
        if (hurt && target instanceof LivingEntity living) living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 200), this);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        discard();
    }
}
