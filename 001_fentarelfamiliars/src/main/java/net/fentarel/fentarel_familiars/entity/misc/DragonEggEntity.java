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

/**
 * Projectile that damages everything in a 3-block circle and leaves a DragonCircleEntity at the
 * impact point, whether it hits an entity or a block.
 */
public class DragonEggEntity extends AbstractMagicProjectile {

    public DragonEggEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public DragonEggEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.DRAGON_EGG_ENTITY.get(), pLevel);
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

    /**
     * Uses the squared distance on x and z only, so height never matters. For example, offsets of
     * 2 and 2 give 8, which is inside a radius of 3 (9). Offsets of 3 and 0 give 9, which the
     * strict < test leaves out.
     */
    private float horizontalDistanceSqr(LivingEntity pLiving, Vec3 pPos) {
        double d0 = pLiving.m_20185_() - pPos.f_82479_;
        double d1 = pLiving.m_20189_() - pPos.f_82481_;
        return (float) (d0 * d0 + d1 * d1);
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);

        // The direct hit, the area pass, the circle and the removal all run only where f_46443_ is
        // false.
        if (!this.m_9236_().f_46443_) {
            Entity pEntityLiving = pResult.m_82443_();
            // The struck entity is not excluded from the area query below, so it can take damage a
            // second time.
            DamageSources.applyDamage(pEntityLiving, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_()));
            pEntityLiving.f_19802_ = 0;

            Vec3 targetArea = pEntityLiving.m_20182_();

            // This one radius drives the query box, the circle filter and the lingering circle.
            // The block-hit handler repeats the same value, so keep both in step.
            float radius = 3f;

            float radiusSqr = radius * radius;
            float damage = getDamage();
            SpellDamageSource source = PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_());

            // The box is ±3 on every axis and is then trimmed to a horizontal circle. The filter
            // skips m_19749_(), entities failing m_6087_(), friendly-fire pairs with m_19749_(),
            // and anything with no line of sight from 1.5 above the impact point.
            m_9236_()
                    .m_6443_(LivingEntity.class, new AABB(targetArea.m_82492_(radius, radius, radius), targetArea.m_82520_(radius, radius, radius)),
                            livingEntity -> livingEntity != this.m_19749_()
                                    && horizontalDistanceSqr(livingEntity, targetArea) < radiusSqr
                                    && livingEntity.m_6087_()
                                    && !DamageSources.isFriendlyFireBetween(livingEntity, this.m_19749_())
                                    && Utils.hasLineOfSight(m_9236_(), targetArea.m_82520_(0, 1.5, 0), livingEntity.m_20191_().m_82399_(), true))
                    .forEach(livingEntity -> {
                        DamageSources.applyDamage(livingEntity, damage, source);
                        DamageSources.ignoreNextKnockback(livingEntity);
                    });

            DragonCircleEntity dragonFire = new DragonCircleEntity(this.m_9236_());
            dragonFire.m_5602_(this.m_19749_());
            dragonFire.setDuration(100);
            // The circle deals a tenth of the projectile damage, so 20 becomes 2.
            dragonFire.setDamage(damage * .1f);
            dragonFire.setRadius(radius);
            dragonFire.setCircular();
            dragonFire.m_20219_(targetArea);
            this.m_9236_().m_7967_(dragonFire);

            this.m_146870_();
        }
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);

        if (!this.m_9236_().f_46443_) {
            // The area centre comes from the hit block position via m_252807_(), not from the
            // projectile's own position.
            Vec3 targetArea = blockHitResult.m_82425_().m_252807_();

            float radius = 3f;

            float radiusSqr = radius * radius;
            float damage = getDamage();
            SpellDamageSource source = PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_());

            m_9236_()
                    .m_6443_(LivingEntity.class, new AABB(targetArea.m_82492_(radius, radius, radius), targetArea.m_82520_(radius, radius, radius)),
                            livingEntity -> livingEntity != this.m_19749_()
                                    && horizontalDistanceSqr(livingEntity, targetArea) < radiusSqr
                                    && livingEntity.m_6087_()
                                    && !DamageSources.isFriendlyFireBetween(livingEntity, this.m_19749_())
                                    && Utils.hasLineOfSight(m_9236_(), targetArea.m_82520_(0, 1.5, 0), livingEntity.m_20191_().m_82399_(), true))
                    .forEach(livingEntity -> {
                        DamageSources.applyDamage(livingEntity, damage, source);
                        DamageSources.ignoreNextKnockback(livingEntity);
                    });

            // Same circle setup as the entity-hit path: duration 100, a tenth of the damage,
            // radius 3.
            DragonCircleEntity dragonFire = new DragonCircleEntity(this.m_9236_());
            dragonFire.m_5602_(this.m_19749_());
            dragonFire.setDuration(100);
            dragonFire.setDamage(damage * .1f);
            dragonFire.setRadius(radius);
            dragonFire.setCircular();
            dragonFire.m_20219_(targetArea);
            this.m_9236_().m_7967_(dragonFire);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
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
        return Optional.of(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_11892_));
    }
}
