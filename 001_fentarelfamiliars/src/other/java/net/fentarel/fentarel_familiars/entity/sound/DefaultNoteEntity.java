/*
 * A magic projectile without gravity that loops a GeckoLib idle animation and is removed on its
 * first hit. Against an entity it applies its damage unscaled through the default note spell's
 * damage source. A living target that takes the damage also gets Guiding Bolt, while a block hit
 * simply removes the note. Particles and a clef sound with a random pitch mark each impact through
 * the base projectile hook overrides.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.Optional;

import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ParticleRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DefaultNoteEntity extends AbstractMagicProjectile implements GeoEntity {
    /**
     * All constructors funnel through here, so gravity is off for every note.
     */
    public DefaultNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level levelIn) {
        super(entityType, levelIn);
        this.setNoGravity(true);
    }

    public DefaultNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.setOwner(shooter);
    }

    public DefaultNoteEntity(Level levelIn, LivingEntity shooter) {
        // Supplies the registered DEFAULT_NOTE type; the middle constructor then records the
        // shooter as owner.
        this(EntityRegistry.DEFAULT_NOTE.get(), levelIn, shooter);
    }

    @Override
    public void trailParticles() {
    }

    @Override
    public void impactParticles(double x, double y, double z) {
        // Bursts 25 musical note particles at the hit point, with no offsets and speed 0.18.
        MagicManager.spawnParticles(level, ParticleRegistry.MUSICAL_NOTE_PARTICLE.get(), x, y, z, 25, 0, 0, 0, 0.18, true);
    }

    @Override
    public float getSpeed() {
        return 0.5f;
    }

    public Optional<Holder<SoundEvent>> getImpactSound() {
        // Always present, so every impact plays the clef sound.
        return Optional.of(AFSoundRegistry.CLEF);
    }

    @Override
    protected void doImpactSound(Holder<SoundEvent> sound) {
        // With a null player the sound reaches all nearby listeners at volume 2. Pitch is 0.9 plus
        // a random float times 0.4, within [0.9, 1.3); a roll of 0.25 gives 1.0.
        level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, 2F, 0.9F + Utils.random.nextFloat() * .4f);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        // After the base handling runs, the note is removed, so blocks always stop it.
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        super.onHitEntity(entityHitResult);
        // The raw damage value is used without scaling, unlike the black note's 1.1. A failed
        // application skips the effect. Non-living entities never get the 500-tick, 25-second
        // Guiding Bolt.
        if (DamageSources.applyDamage(entityHitResult.getEntity(), damage, PetSpellRegistry.DEFAULT_NOTE_SPELL.get().getDamageSource(this, getOwner()))) {
            if (entityHitResult.getEntity() instanceof LivingEntity livingEntity) {
                livingEntity.addEffect(new MobEffectInstance(MobEffectRegistry.GUIDING_BOLT, 500));
            }
        }
        // This is reached on both success and failure of the damage, so the note is gone after any
        // entity hit.
        this.discard();
    }

    @Override
    public void setRotation(float x, float y) {
        // Both current and previous angles are written, so the rendered rotation jumps to the new
        // value instead of blending from the last tick's.
        this.setXRot(x);
        this.xRotO = x;
        this.setYRot(y);
        this.yRotO = y;
    }

    /**
     * Invoked by the controller; it sets the looping idle clip and always returns CONTINUE, so
     * playback never halts.
     */
    private PlayState animationPredicate(AnimationState event) {
        AnimationController controller = event.getController();
        controller.setAnimation(ANIMATION_LOOP);
        return PlayState.CONTINUE;
    }

    /**
     * Declared before the controller, so it is initialised first; the predicate only reads it when
     * animating.
     */
    private final RawAnimation ANIMATION_LOOP = RawAnimation.begin().thenLoop("idle");

    /**
     * With a zero-tick transition there is no blend into idle. The controller is registered
     * through registerControllers.
     */
    private final AnimationController controller = new AnimationController(this, "note_controller", 0, this::animationPredicate);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * The per-entity GeckoLib cache, returned from getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
}
