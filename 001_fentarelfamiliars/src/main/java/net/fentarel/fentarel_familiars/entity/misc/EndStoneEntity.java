/*
 * Spell projectile that flies without gravity and is discarded on any hit. Its entity hit has no
 * isClientSide check and no LivingEntity check, so the push, the damage call and the discard all
 * run on whichever side handles the hit, and for any entity.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Projectile that pushes the entity it hits along a direction taken from its own getYRot()
 * angle, then damages that entity.
 */
public class EndStoneEntity extends AbstractMagicProjectile {

    /**
     * Gravity is off for both constructors, since the owner constructor chains through this one.
     */
    public EndStoneEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    public EndStoneEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.END_STONE_ENTITY.get(), pLevel);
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

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);

        Entity targetEntity = pResult.getEntity();

        // The vector is (-sin yaw, 0, cos yaw), with 0.017453292 converting degrees to radians,
        // and scaled to length 1.3. push then negates it, so the target moves opposite to it; yaw
        // 0 gives (0, 0, 1.3), so push adds (0, 0.1, -1.3).
        double knockbackStrength = 1.3;

        Vec3 knockback = new Vec3(
                -Mth.sin(this.getYRot() * 0.017453292F),
                0.0D,
                Mth.cos(this.getYRot() * 0.017453292F))
                .normalize()
                .scale(knockbackStrength);

        // A fixed 0.1 upward lift is added together with the horizontal push.
        targetEntity.push(-knockback.x, 0.1D, -knockback.z);

        // Damage is applied after the push.
        DamageSources.applyDamage(targetEntity, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner()));

        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        // A block hit only removes the projectile, with no push or damage.
        this.discard();
    }

    @Override
    public float getSpeed() {
        return 1;
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    public boolean canBeHitByProjectile() {
        return true;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        // The shulker bullet hit sound is wrapped as a registry Holder, and the Optional is never
        // empty.
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.SHULKER_BULLET_HIT));
    }
}
