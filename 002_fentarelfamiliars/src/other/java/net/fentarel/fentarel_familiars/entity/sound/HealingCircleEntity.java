/*
 * Animated circle that, whenever its owner can be resolved, regularly gives two effects to the
 * owner and to entities the spell library treats as healable by the owner, within a horizontal
 * radius of 4. The update method picks the targets and applies the effects. Saved data holds only
 * the owner UUID and the amplifier, and getOwner turns the UUID back into an entity on the server.
 * A GeckoLib controller loops the idle animation, and the model and renderer classes draw it.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.entity.spells.AoeEntity;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HealingCircleEntity extends AoeEntity implements GeoEntity {
    /**
     * Set by the constructor and saved under EffectAmplifier. The second effect uses it as is; the
     * first caps it at 2.
     */
    private int effectAmplifier;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    private DamageSource damageSource;
    /**
     * Built once per instance. The idle predicate hands this same looping animation to the
     * controller on every call.
     */
    private final RawAnimation idle = RawAnimation.begin().thenLoop("idle");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);


    public HealingCircleEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public HealingCircleEntity(Level level, int effectAmplifier, LivingEntity owner) {
        this(EntityRegistry.HEALING_CIRCLE.get(), level);
        this.effectAmplifier = effectAmplifier;
        this.setOwner(owner);
    }

    /**
     * Empty body, so calls here change nothing. The effects come from the update method.
     */
    public void applyEffect(LivingEntity livingEntity) {
    }

    /**
     * Does nothing while getOwner is null. On a client level the owner is only what setOwner
     * stored.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (getOwner() != null) {
            // every 5 ticks, buff the owner and allies standing inside the circle
            if (this.f_19797_ % 5 == 0) {
                // A squared radius of 16 means radius 4 on the ground plane. The ±4 box also
                // limits height to 4 above and below.
                final var radiusSqr = 16;
                // Example: an entity at dx=3, dz=3 is inside the box, but 9+9=18 is not below 16,
                // so it is skipped.
                m_9236_().m_6443_(LivingEntity.class, new AABB(this.m_20182_().m_82492_(4, 4, 4), this.m_20182_().m_82520_(4, 4, 4)), livingEntity -> horizontalDistanceSqr(livingEntity, this.m_20182_()) < radiusSqr
                                && (Utils.shouldHealEntity(getOwner(), livingEntity) || livingEntity.m_7306_(getOwner()))
                                && !livingEntity.m_21023_(MobEffects.f_19605_))
                        .forEach(livingEntity -> {
                            // Both effects last 100 ticks with flags false, false, true. With
                            // effectAmplifier 4, the first gets min(2, 4) = 2 and oakskin gets 4.
                            // Holders of the first effect are filtered out, so neither effect is
                            // refreshed until the first wears off.
                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, Math.min(2, this.effectAmplifier), false, false, true));
                            livingEntity.m_7292_(new MobEffectInstance(MobEffectRegistry.OAKSKIN.get(), 100, this.effectAmplifier, false, false, true));
                        });
            }
        }
    }

    /**
     * Uses X and Z only, so height inside the box does not shrink the circle.
     */
    private float horizontalDistanceSqr(LivingEntity livingEntity, Vec3 vec3) {
        var dx = livingEntity.m_20185_() - vec3.f_82479_;
        var dz = livingEntity.m_20189_() - vec3.f_82481_;
        return (float) (dx * dx + dz * dz);
    }

    /**
     * Reports no particles: a count of 0 here and an empty option below.
     */
    public float getParticleCount() {
        return 0;
    }

    public Optional<ParticleOptions> getParticle() {
        return Optional.empty();
    }

    /**
     * The owner UUID and effect amplifier are restored; the owner itself is looked up lazily.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }
        // A missing EffectAmplifier key reads as 0.
        this.effectAmplifier = compound.m_128451_("EffectAmplifier");

    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Owner is written only when a UUID exists, matching the presence check in the loader.
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }
        compound.m_128405_("EffectAmplifier", this.effectAmplifier);

    }

    /**
     * Keeps the entity and the UUID in step, and null clears both.
     */
    public void setOwner(@Nullable LivingEntity pOwner) {
        this.owner = pOwner;
        this.ownerUUID = pOwner == null ? null : pOwner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        // Looks the UUID up only on a server level and caches the result. A failed lookup returns
        // null and is retried on the next call.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity) entity;
            }
        }

        return this.owner;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named idle, with 0 transition ticks, driven by idlePredicate.
        controllers.add(new AnimationController<>(this, "idle", 0, this::idlePredicate));
    }

    /**
     * Always sets the idle loop and returns CONTINUE, so the animation never stops.
     */
    private PlayState idlePredicate(AnimationState<HealingCircleEntity> event) {
        event.getController().setAnimation(this.idle);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The inherited owner accessor answers with the lazily resolved owner.
     */
    @Override
    @Nullable
    public Entity m_19749_() {
        return this.getOwner();
    }
}
