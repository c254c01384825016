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
 * Projectile that pushes the entity it hits along a direction taken from its own m_146908_()
 * angle, then damages that entity.
 */
public class EndStoneEntity extends AbstractMagicProjectile {

    public EndStoneEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public EndStoneEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.END_STONE_ENTITY.get(), pLevel);
        this.m_5602_(owner);
    }

    @Override
    public void trailParticles() {
        for (int i = 0; i < 1; i++) {
            Vec3 random = new Vec3(Utils.getRandomScaled(this.m_20205_() * .5f), 0, Utils.getRandomScaled(this.m_20205_() * .5f));
            this.m_9236_().m_7106_(ParticleHelper.UNSTABLE_ENDER, this.m_20185_() + random.f_82479_, this.m_20186_() + .5, this.m_20189_() + random.f_82481_, 0, -.05, 0);
        }
    }

    @Override
    public void impactParticles(double x, double y, double z) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);

        // There is no living-entity check here, so any entity hit is pushed and passed to
        // applyDamage.
        Entity targetEntity = pResult.m_82443_();

        double knockbackStrength = 1.3;

        // 0.017453292 is π/180 and turns the angle from degrees into radians, so 90 becomes about
        // 1.5708. The vector is normalised and then scaled to length 1.3.
        Vec3 knockback = new Vec3(
                -Mth.m_14031_(this.m_146908_() * 0.017453292F),
                0.0D,
                Mth.m_14089_(this.m_146908_() * 0.017453292F))
                .m_82541_()
                .m_82490_(knockbackStrength);

        // The horizontal parts are applied negated, together with a fixed upward 0.1. The push
        // happens before the damage.
        targetEntity.m_5997_(-knockback.f_82479_, 0.1D, -knockback.f_82481_);

        DamageSources.applyDamage(targetEntity, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_()));

        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        this.m_146870_();
    }

    @Override
    public float getSpeed() {
        return 1;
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
