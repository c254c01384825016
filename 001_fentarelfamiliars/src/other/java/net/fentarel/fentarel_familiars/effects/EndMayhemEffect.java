/*
 * Every 40 ticks of remaining duration, this effect opens a portal above each nearby non-friendly
 * living entity and fires a magic projectile from it at that target. The duration test gates the
 * tick body. The tick body gathers up to amplifier + 10 targets. For each target it places a
 * portal at a random point on the upper half of a 10-block sphere around the target's mid-height.
 * It then aims a projectile from that point at the target, sets its damage from the amplifier and
 * the caster's power, and adds both entities to the caster's level.
 */
package net.fentarel.fentarel_familiars.effects;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.effect.MagicMobEffect;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.entity.spells.portal.PortalData;
import io.redspace.ironsspellbooks.entity.spells.portal.PortalEntity;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FrozenUtils;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EndMayhemEffect extends MagicMobEffect {

    public EndMayhemEffect(MobEffectCategory mobEffectCategory, int color) {
        super(mobEffectCategory, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Passes only on multiples of 40, e.g. at 200 remaining it passes at 200, 160, 120, 80 and
        // 40, but not at 199.
        return duration % 40 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Amplifier 0 allows 10 targets and amplifier 3 allows 13.
        int entityLimit = getmaxNumberOfEntities(amplifier);

        // The predicate keeps a candidate only when isFriendlyFireBetween is false and its
        // m_20280_ to the caster is below 100.0, on top of the 10/4/10 box around the caster.
        List<LivingEntity> entities = entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82377_(10, 4, 10), target -> !DamageSources.isFriendlyFireBetween(target, entity) && target.m_20280_(entity) < 100.0);

        if(!entities.isEmpty()){
            // Keeps the first min(size, limit) entries in query order. For example, 14 found with
            // amplifier 2 gives a limit of 12, so the last 2 get nothing.
            List<LivingEntity> finalEntities = entities.subList(0, Math.min(entities.size(), entityLimit));

            for (LivingEntity livingTarget : finalEntities){
                // PORTAL SETUP -----------------------------------------------------------------------

                Random random = new Random();
                double theta = random.nextDouble() * 2.0D * Math.PI;
                // phi stays in [0, pi/2), so cos(phi) and therefore y is never negative and
                // portals sit on the upper hemisphere. With phi = 0 the offset is (0, 10, 0),
                // straight above.
                double phi = random.nextDouble() * Math.PI / 2.0D;
                double radius = 10.0D;
                double x = radius * Math.sin(phi) * Math.cos(theta);
                double y = radius * Math.cos(phi);
                double z = radius * Math.sin(phi) * Math.sin(theta);

                // Adding half of m_20206_ centers the sphere on the same point as
                // targetCenterPosition, so every portal starts 10 blocks from the aim point.
                Vec3 portalPosition = livingTarget.m_20182_().m_82520_(x, y + livingTarget.m_20206_()/2, z);

                // CALCULATED MISSILE ROTATION
                Vec3 targetCenterPosition = livingTarget.m_20182_().m_82520_(0, livingTarget.m_20206_()/2, 0);
                Vec3 directionToTarget = targetCenterPosition.m_82546_(portalPosition).m_82541_();
                // The same rotationX and rotationY go to both the portal and the projectile, so
                // the portal is turned the way the projectile flies.
                float rotationX = (float)-Math.toDegrees(Math.asin(directionToTarget.f_82480_));
                float rotationY = (float)Math.toDegrees(Math.atan2(directionToTarget.f_82481_, directionToTarget.f_82479_)) - 90F;

                PortalData portalData = new PortalData();
                // A fresh PortalData per target, each with a portal duration of 15.
                portalData.setPortalDuration(15);

                PortalEntity portalEntity = setupPortalEntity(entity.m_9236_(),portalData,entity, portalPosition, rotationY, rotationX);

                // MISSILE SETUP --------------------------------------------------------------------------

                AbstractMagicProjectile projectile = FrozenUtils.getMagicProjectile(entity);
                projectile.m_146884_(portalPosition);
                projectile.m_146926_(rotationX);
                projectile.m_146922_(rotationY);
                // Launched along directionToTarget from the portal's position, after its rotation
                // is set.
                projectile.shoot(directionToTarget);

                projectile.setDamage(getDamageFromAmplifier(amplifier, entity));

                // Added to the level only after position, rotation, direction and damage are all
                // applied.
                entity.m_9236_().m_7967_(projectile);
            }
        }
        super.m_6742_(entity, amplifier);
    }

    /**
     * Builds the portal with the caster's UUID as owner, moves it to spawnPos and applies the
     * given yaw and pitch. It then adds the portal to the level and returns it.
     */
    private PortalEntity setupPortalEntity(Level level, PortalData portalData, LivingEntity owner, Vec3 spawnPos, float rotationY, float rotationX) {
        PortalEntity portalEntity = new PortalEntity(level, portalData);
        portalEntity.setOwnerUUID(owner.m_20148_());
        portalEntity.m_20219_(spawnPos);
        portalEntity.m_146922_(rotationY);
        portalEntity.m_146926_(rotationX);
        level.m_7967_(portalEntity);

        return portalEntity;
    }

    private static int getmaxNumberOfEntities(int effectAmplifier) {
        return effectAmplifier + 10;
    }

    /**
     * The damage works out as 7 + (amplifier - 7) * power. A null caster uses power 1, so the
     * damage equals the amplifier. For example, amplifier 10 with power 2 gives 7 + 3 * 2 = 13.
     * Amplifier 7 always gives 7, whatever the power.
     */
    public static float getDamageFromAmplifier(int effectAmplifier, @Nullable LivingEntity caster) {
        float power = caster == null ? 1 : PetSpellRegistry.MAYHEM.get().getEntityPowerMultiplier(caster);
        return 7 + (effectAmplifier - 7) * power;
    }
}
