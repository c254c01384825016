/*
 * Spell projectile without gravity that bursts on the server when it hits an entity or a block. It
 * damages each living entity within 3 blocks horizontally of the impact point, then leaves a
 * DragonCircleEntity there with duration 100 and a tenth of the projectile's damage. An entity hit
 * first deals a direct hit to the struck entity, so that entity can take damage twice. Both hit
 * handlers repeat the same area and circle steps around a different centre, and both discard the
 * projectile only where isClientSide is false.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.Optional;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class DragonEggEntity extends AbstractMagicProjectile {

    /**
     * Gravity is off for both constructors, since the owner constructor chains through this one.
     */
    public DragonEggEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    public DragonEggEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.DRAGON_EGG_ENTITY.get(), pLevel);
        this.setOwner(owner);
    }

    @Override
    public void trailParticles() {
        // One particle per call, with x and z jitter scaled by half the box width, placed 0.5
        // above the position and drifting down at 0.05.
        for (int i = 0; i < 1; i++) {
            Vec3 random = new Vec3(Utils.getRandomScaled(this.getBbWidth() * .5f), 0, Utils.getRandomScaled(this.getBbWidth() * .5f));
            this.level().addParticle(ParticleHelper.UNSTABLE_ENDER, this.getX() + random.x, this.getY() + .5, this.getZ() + random.z, 0, -.05, 0);
        }
    }

    @Override
    public void impactParticles(double x, double y, double z) {
    }

    /**
     * Squared distance on x and z only, so height is ignored; for example, an entity at (3, 10, 4)
     * measured from (0, 0, 0) gives 25. Comparing squares against radiusSqr avoids a square root.
     */
    private float horizontalDistanceSqr(LivingEntity pLiving, Vec3 pPos) {
        double d0 = pLiving.getX() - pPos.x;
        double d1 = pLiving.getZ() - pPos.z;
        return (float) (d0 * d0 + d1 * d1);
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);

        // The direct hit, the area pass, the circle and the removal all run only where isClientSide is
        // false.
        if (!this.level().isClientSide) {
            Entity pEntityLiving = pResult.getEntity();
            DamageSources.applyDamage(pEntityLiving, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner()));
            // Clearing the hurt cooldown after the direct hit lets the area pass below damage the
            // same entity again.
            pEntityLiving.invulnerableTime = 0;

            // The burst is centred on the struck entity's position, not on the projectile.
            Vec3 targetArea = pEntityLiving.position();

            float radius = 3f;

            // 3 squared is 9, so only entities strictly closer than 3 blocks horizontally pass the
            // filter.
            float radiusSqr = radius * radius;
            // Read once so the lambda can capture it and the circle's damage is taken from the
            // same value.
            float damage = getDamage();
            SpellDamageSource source = PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner());

            // The box is ±3 on every axis and is then trimmed to a horizontal circle. The filter
            // skips getOwner(), entities failing isPickable(), friendly-fire pairs with getOwner(),
            // and anything with no line of sight from 1.5 above the impact point.
            level()
                    .getEntitiesOfClass(LivingEntity.class, new AABB(targetArea.subtract(radius, radius, radius), targetArea.add(radius, radius, radius)),
                            livingEntity -> livingEntity != this.getOwner()
                                    && horizontalDistanceSqr(livingEntity, targetArea) < radiusSqr
                                    && livingEntity.isPickable()
                                    && !DamageSources.isFriendlyFireBetween(livingEntity, this.getOwner())
                                    && Utils.hasLineOfSight(level(), targetArea.add(0, 1.5, 0), livingEntity.getBoundingBox().getCenter(), true))
                    .forEach(livingEntity -> {
                        // Each entity in range takes the full damage, and its next knockback is
                        // suppressed.
                        DamageSources.applyDamage(livingEntity, damage, source);
                        DamageSources.ignoreNextKnockback(livingEntity);
                    });

            // The circle deals a tenth of the projectile's damage, so damage 10 gives 1, and it
            // uses the same radius of 3 as the burst.
            DragonCircleEntity dragonFire = new DragonCircleEntity(this.level());
            dragonFire.setOwner(this.getOwner());
            dragonFire.setDuration(100);
            dragonFire.setDamage(damage * .1f);
            dragonFire.setRadius(radius);
            dragonFire.setCircular();
            dragonFire.setPos(targetArea);
            // The circle is added to the level as its own entity, so it stays after this
            // projectile is discarded on the next line.
            this.level().addFreshEntity(dragonFire);

            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        // Same burst and circle as onHitEntity, without the direct hit. The two copies are
        // separate, so a change to one has to be mirrored in the other.
        super.onHitBlock(blockHitResult);

        if (!this.level().isClientSide) {
            // The area centre comes from the hit block position via getCenter(), not from the
            // projectile's own position.
            Vec3 targetArea = blockHitResult.getBlockPos().getCenter();

            float radius = 3f;

            float radiusSqr = radius * radius;
            float damage = getDamage();
            SpellDamageSource source = PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner());

            level()
                    .getEntitiesOfClass(LivingEntity.class, new AABB(targetArea.subtract(radius, radius, radius), targetArea.add(radius, radius, radius)),
                            livingEntity -> livingEntity != this.getOwner()
                                    && horizontalDistanceSqr(livingEntity, targetArea) < radiusSqr
                                    && livingEntity.isPickable()
                                    && !DamageSources.isFriendlyFireBetween(livingEntity, this.getOwner())
                                    && Utils.hasLineOfSight(level(), targetArea.add(0, 1.5, 0), livingEntity.getBoundingBox().getCenter(), true))
                    .forEach(livingEntity -> {
                        DamageSources.applyDamage(livingEntity, damage, source);
                        DamageSources.ignoreNextKnockback(livingEntity);
                    });

            DragonCircleEntity dragonFire = new DragonCircleEntity(this.level());
            dragonFire.setOwner(this.getOwner());
            dragonFire.setDuration(100);
            dragonFire.setDamage(damage * .1f);
            dragonFire.setRadius(radius);
            dragonFire.setCircular();
            dragonFire.setPos(targetArea);
            this.level().addFreshEntity(dragonFire);
            this.discard();
        }
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public float getSpeed() {
        // Constant speed that nothing in this class scales.
        return 1;
    }

    @Override
    public boolean canBeCollidedWith() {
        // With canBeHitByProjectile, this lets the egg itself be struck while it is in flight.
        return true;
    }

    @Override
    public boolean canBeHitByProjectile() {
        return true;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        // The dragon fireball explosion sound is wrapped as a registry Holder, and the Optional is
        // never empty.
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.DRAGON_FIREBALL_EXPLODE));
    }
}
