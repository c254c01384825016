/*
 * Turns a mob effect into a barrage: every 30 ticks it picks up to 10 plus amplifier nearby
 * non-friendly living entities around the bearer. For each target it opens a short-lived visual
 * portal at a random point 10 blocks away on the upper half of a sphere. It then fires a magic
 * projectile from that portal at the target's body centre. The projectile's damage grows with the
 * amplifier and with the bearer's power multiplier for the mayhem spell.
 */
package net.fentarel.fentarel_familiars.effects;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.effect.MagicMobEffect;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.entity.misc.VisualPortalEntity;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FrozenUtils;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EndMayhemEffect extends MagicMobEffect {
    public EndMayhemEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int pDuration, int pAmplifier) {
        // The tick only fires when the remaining duration is a multiple of 30, so a 300-tick
        // effect fires 10 times.
        return pDuration % 30 == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity pLivingEntity, int pAmplifier) {
        int entityLimit = getmaxNumberOfEntities(pAmplifier);

        // The box reaches 10 blocks sideways but only 4 vertically, and the squared-distance test
        // below 100 further limits targets to a 10-block sphere. The bearer itself is a candidate
        // unless the friendly-fire check excludes it.
        List<LivingEntity> entities = pLivingEntity.level().getEntitiesOfClass(LivingEntity.class, pLivingEntity.getBoundingBox().inflate(10, 4, 10), (target) -> {
            return !(DamageSources.isFriendlyFireBetween(target, pLivingEntity)) && target.distanceToSqr(pLivingEntity) < 100;
        });

        if (!entities.isEmpty()){
            // This caps the volley; with amplifier 2, for example, at most 12 targets are hit even
            // if more are in range.
            List<LivingEntity> finalEntities = entities.subList(0, Math.min(entities.size(), entityLimit));
            for (LivingEntity livingTarget : finalEntities) {
                Random random = new Random();
                double theta = random.nextDouble() * 2 * Math.PI;
                // Because phi stays in [0, π/2], cos(phi) is never negative, so the portal is
                // always level with or above the target's centre and exactly 10 blocks from it.
                double phi = random.nextDouble() * Math.PI / 2;
                double radius = 10;

                double x = radius * Math.sin(phi) * Math.cos(theta);
                double y = radius * Math.cos(phi);
                double z = radius * Math.sin(phi) * Math.sin(theta);
                Vec3 portalPosition = livingTarget.position().add(x, y + livingTarget.getBbHeight() / 2, z);

                Vec3 targetCenterPosition = livingTarget.position().add(0, livingTarget.getBbHeight() / 2, 0);

                Vec3 directionToTarget = targetCenterPosition.subtract(portalPosition).normalize();

                // The unit direction's y gives pitch through asin, negated so a downward shot (y <
                // 0) yields a positive pitch, which is Minecraft's look-down convention.
                float rotationX = (float) -Math.toDegrees(Math.asin(directionToTarget.y)); // Pitch
                // Subtracting 90 converts atan2's angle from the +x axis into Minecraft yaw, where
                // 0 faces +z.
                float rotationY = (float) Math.toDegrees(Math.atan2(directionToTarget.z, directionToTarget.x)) - 90; // Yaw

                VisualPortalEntity portalEntity = setupPortalEntity(pLivingEntity.level(), portalPosition, rotationY, rotationX);

                pLivingEntity.level().addFreshEntity(portalEntity);

                AbstractMagicProjectile projectile = FrozenUtils.getMagicProjectile(pLivingEntity);
                projectile.setPos(portalPosition);
                projectile.setXRot(rotationX);
                projectile.setYRot(rotationY);
                // The portal's rotation and the projectile's launch share one direction vector, so
                // the visual portal faces where the shot actually goes.
                projectile.shoot(directionToTarget);
                projectile.setDamage(getDamageFromAmplifier(pAmplifier, pLivingEntity));

                pLivingEntity.level().addFreshEntity(projectile);
            }
        }

        return super.applyEffectTick(pLivingEntity, pAmplifier);
    }

    private VisualPortalEntity setupPortalEntity(Level level, Vec3 spawnPos, float rotationY, float rotationX){
        VisualPortalEntity portalEntity = new VisualPortalEntity(level, 15);

        portalEntity.moveTo(spawnPos);
        portalEntity.setYRot(rotationY);
        portalEntity.setXRot(rotationX);

        return portalEntity;
    }

    private static int getmaxNumberOfEntities(int effectAmplifier) {
        return effectAmplifier + 10;
    }

    public static float getDamageFromAmplifier(int effectAmplifier, @Nullable LivingEntity caster){
        // A null caster uses power 1, which lets callers compute a base damage with no entity at
        // hand.
        float power = caster == null ? 1f : PetSpellRegistry.MAYHEM.get().getEntityPowerMultiplier(caster);

        // The power multiplier scales only the offset from 7. Amplifier 7 always gives 7, and
        // amplifier 10 with power 1.5 gives 3 × 1.5 + 7 = 11.5.
        return (effectAmplifier - 7) * power + 7;
    }
}
