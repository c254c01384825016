/*
 * A GeckoLib magic projectile. When it hits an entity it applies its full damage field and gives
 * living targets the guiding bolt effect; it calls m_146870_ after any block or entity hit.
 * Impacts spawn the musical note particle and play the CLEF sound at a varied pitch. It matches
 * BlackNoteEntity except for that particle, the registered type and the damage factor of 1 instead
 * of 1.1. Animation is a single looping "idle" controller held as a field.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.Optional;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ParticleRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DefaultNoteEntity extends AbstractMagicProjectile implements GeoEntity {
    public DefaultNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level level) {
        super(entityType, level);
        this.m_20242_(true);
    }

    public DefaultNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level levelIn, LivingEntity shooter) {
        // Delegates to the two-argument constructor first, so m_20242_(true) has run before the
        // shooter reaches m_5602_.
        this(entityType, levelIn);
        m_5602_(shooter);
    }

    public DefaultNoteEntity(Level levelIn, LivingEntity shooter) {
        // Chooses the registered DEFAULT_NOTE type, so callers supply only a level and a shooter.
        this(EntityRegistry.DEFAULT_NOTE.get(), levelIn, shooter);
    }

    @Override
    public void trailParticles() {

    }

    @Override
    public void impactParticles(double x, double y, double z) {
        // Spawns 25 musical note particles exactly at the hit point, with no spread and a speed of
        // 0.18.
        MagicManager.spawnParticles(this.m_9236_(), ParticleRegistry.MUSICAL_NOTE_PARTICLE.get(), x, y, z, 25, 0, 0, 0, 0.18, true);
    }

    @Override
    public float getSpeed() {
        return 0.5f;
    }

    @Override
    protected void doImpactSound(Supplier<SoundEvent> sound) {
        // Plays with volume 2 at the note's position. Pitch is 0.9 plus 0.4 times a value from
        // Utils.random; for example, a draw of 0.25 gives 1.0.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound.get(), SoundSource.NEUTRAL, 2f, 0.9f + Utils.random.m_188501_() * .4f);
    }

    @Override
    public Optional<Supplier<SoundEvent>> getImpactSound() {
        // Always present and always CLEF, so whatever reads this Optional never finds it empty.
        return Optional.of(AFSoundRegistry.CLEF);
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        // After the base block-hit handling, m_146870_ is called unconditionally.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
        super.m_5790_(entityHitResult);
        // Applies the damage field unscaled, so 10 stays 10. The source is built from
        // DEFAULT_NOTE_SPELL with this projectile and m_19749_().
        if (DamageSources.applyDamage(entityHitResult.m_82443_(), damage, PetSpellRegistry.DEFAULT_NOTE_SPELL.get().getDamageSource(this, this.m_19749_()))) {
            if (entityHitResult.m_82443_() instanceof LivingEntity livingEntity) {
                // The effect is given only if applyDamage reported true and the target is a
                // LivingEntity. It lasts 500 ticks, which is 25 seconds.
                livingEntity.m_7292_(new MobEffectInstance(MobEffectRegistry.GUIDING_BOLT.get(), 500));
            }
        }
        // Runs after every entity hit, whether or not the damage applied.
        this.m_146870_();
    }

    public void setRotation(float x, float y) {
        // Both angles are set through their setters and copied into their paired fields, so the
        // two values agree immediately after the call.
        m_146926_(x);
        this.f_19860_ = x;
        m_146922_(y);
        this.f_19859_ = y;
    }

    private PlayState animationPredicate(AnimationState event) {
        AnimationController controller = event.getController();
        controller.setAnimation(ANIMATION_LOOP);
        return PlayState.CONTINUE;
    }

    private final RawAnimation ANIMATION_LOOP = RawAnimation.begin().thenLoop("idle");

    /**
     * Created once per entity and handed to registerControllers. The predicate fetches
     * ANIMATION_LOOP only when it runs, so the fields need no particular order.
     */
    private final AnimationController controller = new AnimationController<>(this, "note_controller", 0, this::animationPredicate);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar r) {
        r.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * One cache per note, returned as is by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
}
