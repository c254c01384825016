/*
 * Gravity-free projectile that lands one hit and then disappears. An entity hit runs the base
 * handling, shoves the target along an axis taken from the projectile's yaw, applies damage with
 * the MAYHEM spell's damage source and discards the projectile; a block hit runs the base handling
 * and discards it as well. It reports itself collidable and hittable by other projectiles, and its
 * trail is one sinking ender particle per call.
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

public class PurpurBricksEntity extends AbstractMagicProjectile {

    public PurpurBricksEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    public PurpurBricksEntity(Level levelIn, LivingEntity shooter) {
        this(EntityRegistry.PURPUR_BRICKS_ENTITY.get(), levelIn);
        this.setOwner(shooter);
    }

    @Override
    public void trailParticles() {
        int particleCount = 1;
        for(int i = 0; i < particleCount; i++) {
            // One particle per call, offset sideways by values scaled from half the box width,
            // raised half a block and sinking at 0.05 per tick.
            Vec3 random = new Vec3(Utils.getRandomScaled(0.5f * this.getBbWidth()), 0.0D, Utils.getRandomScaled(0.5f * this.getBbWidth()));
            this.level().addParticle(ParticleHelper.UNSTABLE_ENDER, this.getX() + random.x, this.getY() + 0.5F, this.getZ() + random.z, 0.0D, -0.05D, 0.0D);
        }
    }

    @Override
    public void impactParticles(double x, double y, double z) {

    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);
        Entity targetEntity = pResult.getEntity();

        double knockbackStrength = 1.3;
        // Yaw in degrees becomes radians; (-sin, 0, cos) is already unit length, so normalize
        // leaves it as is and scale sets its length to 1.3. At yaw 0 this is (0, 0, 1.3).
        Vec3 knockback = new Vec3(-Mth.sin(this.getYRot() * ((float)Math.PI / 180F)), 0.0D, Mth.cos(this.getYRot() * ((float)Math.PI / 180F))).normalize().scale(knockbackStrength);

        // Both horizontal parts are negated and 0.1 goes upward, so at yaw 0 the target gets (0,
        // 0.1, -1.3) added to its motion.
        targetEntity.push(-knockback.x, 0.1, -knockback.z);

        // Damage is applied after the push and to any Entity, not only living ones.
        DamageSources.applyDamage(targetEntity, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner()));

        // Removed on the first entity hit, so it never passes through to a second target.
        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        super.onHitBlock(pResult);
        this.discard();
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public float getSpeed() {
        return 1f;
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
        // Wraps the vanilla shulker bullet hit sound as a registry holder.
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.SHULKER_BULLET_HIT));
    }
}
