package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.Optional;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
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
 * Purpur pillar projectile. An entity hit pushes the target, deals damage with the MAYHEM spell's
 * source and removes the projectile. A block hit only removes it.
 */
public class PurpurPilarEntity extends AbstractMagicProjectile {

    public PurpurPilarEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public PurpurPilarEntity(Level levelIn, LivingEntity shooter) {
        this(EntityRegistry.PURPUR_PILAR_ENTITY.get(), levelIn);
        this.m_5602_(shooter);
    }

    @Override
    public void trailParticles() {
        // Each call spawns one particle within half the width on either side in x and z, 0.5
        // above, sinking at 0.05.
        int particleCount = 1;
        for(int i = 0; i < particleCount; i++) {
            Vec3 random = new Vec3(Utils.getRandomScaled(0.5f * this.m_20205_()), 0.0D, Utils.getRandomScaled(0.5f * this.m_20205_()));
            this.m_9236_().m_7106_(ParticleHelper.UNSTABLE_ENDER, this.m_20185_() + random.f_82479_, this.m_20186_() + 0.5F, this.m_20189_() + random.f_82481_, 0.0D, -0.05D, 0.0D);
        }
    }

    @Override
    public void impactParticles(double x, double y, double z) {

    }

    /**
     * The order is base handling, push, damage, then removal.
     */
    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        Entity targetEntity = pResult.m_82443_();

        double knockbackStrength = 1.3;
        // Yaw in degrees becomes radians. The horizontal vector is normalized and scaled, so its
        // length is 1.3 whatever the yaw.
        Vec3 knockback = new Vec3(-Mth.m_14031_(this.m_146908_() * ((float)Math.PI / 180F)), 0.0D, Mth.m_14089_(this.m_146908_() * ((float)Math.PI / 180F))).m_82541_().m_82490_(knockbackStrength);

        // Both horizontal parts are negated, and the fixed 0.1 upward part is untouched by the 1.3
        // scale.
        targetEntity.m_5997_(-knockback.f_82479_, 0.1, -knockback.f_82481_);

        DamageSources.applyDamage(targetEntity, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_()));

        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        this.m_146870_();
    }

    /**
     * This adds nothing to the base tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    public float getSpeed() {
        return 1f;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_271807_() {
        return true;
    }

    @Override
    public Optional<Supplier<SoundEvent>> getImpactSound() {
        return Optional.of(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12446_));
    }
}
