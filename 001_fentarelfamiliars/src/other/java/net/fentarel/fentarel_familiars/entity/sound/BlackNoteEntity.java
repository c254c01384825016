/*
 * A gravity-free magic projectile that loops a GeckoLib idle animation and is removed on its first
 * hit. On an entity it deals its damage scaled by 1.1 through the default note spell's damage
 * source. If that damage lands on a living target, the target also gains Guiding Bolt; a block hit
 * just ends the note. Impact particles and a clef sound with a random pitch come from the
 * overrides of the base projectile hooks.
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

public class BlackNoteEntity extends AbstractMagicProjectile implements GeoEntity {
    /**
     * Every other constructor chains here, so each note is created without gravity.
     */
    public BlackNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level levelIn) {
        super(entityType, levelIn);
        this.setNoGravity(true);
    }

    public BlackNoteEntity(EntityType<? extends AbstractMagicProjectile> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.setOwner(shooter);
    }

    public BlackNoteEntity(Level levelIn, LivingEntity shooter) {
        // Uses the registered BLACK_NOTE type, and the chain sets the shooter as owner.
        this(EntityRegistry.BLACK_NOTE.get(), levelIn, shooter);
    }

    @Override
    public void trailParticles() {
    }

    @Override
    public void impactParticles(double x, double y, double z) {
        // Spawns 25 black note particles at the impact point with zero offsets and speed 0.18.
        MagicManager.spawnParticles(level, ParticleRegistry.BLACK_NOTE_PARTICLE.get(), x, y, z, 25, 0, 0, 0, 0.18, true);
    }

    @Override
    public float getSpeed() {
        return 0.5f;
    }

    public Optional<Holder<SoundEvent>> getImpactSound() {
        // Never empty, so the clef sound is always the one passed to doImpactSound.
        return Optional.of(AFSoundRegistry.CLEF);
    }

    @Override
    protected void doImpactSound(Holder<SoundEvent> sound) {
        // The null player plays the sound to everyone nearby at volume 2. Pitch is 0.9 plus up to
        // 0.4, so it falls in [0.9, 1.3); for example, a roll of 0.5 gives 1.1.
        level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, 2F, 0.9F + Utils.random.nextFloat() * .4f);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        // Discarding after the super call removes the note on any block hit.
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        super.onHitEntity(entityHitResult);
        // Damage is scaled by 1.1, so 10 becomes 11. Only when applyDamage reports success does a
        // living target get Guiding Bolt for 500 ticks, which is 25 seconds at 20 ticks per
        // second. Non-living targets get no effect.
        if (DamageSources.applyDamage(entityHitResult.getEntity(), damage * 1.1f, PetSpellRegistry.DEFAULT_NOTE_SPELL.get().getDamageSource(this, getOwner()))) {
            if (entityHitResult.getEntity() instanceof LivingEntity livingEntity) {
                livingEntity.addEffect(new MobEffectInstance(MobEffectRegistry.GUIDING_BOLT, 500));
            }
        }
        // This runs whether or not the damage applied, so one note can hit at most once.
        this.discard();
    }

    @Override
    public void setRotation(float x, float y) {
        // The previous-tick angles are set too, so rendering has no old rotation to interpolate
        // from and the note snaps straight to the new heading.
        this.setXRot(x);
        this.xRotO = x;
        this.setYRot(y);
        this.yRotO = y;
    }

    /**
     * Each time the controller runs this, it re-sets the looping idle clip and returns CONTINUE,
     * so the animation never stops.
     */
    private PlayState animationPredicate(AnimationState event) {
        AnimationController controller = event.getController();
        controller.setAnimation(ANIMATION_LOOP);
        return PlayState.CONTINUE;
    }

    /**
     * Instance fields initialise in declaration order, so this exists before the controller below
     * is built; the predicate reads it only when it runs.
     */
    private final RawAnimation ANIMATION_LOOP = RawAnimation.begin().thenLoop("idle");

    /**
     * A transition length of 0 starts the idle clip with no blend. One controller is created per
     * entity and registered below.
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
     * A per-instance GeckoLib cache that getAnimatableInstanceCache hands back on every call.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
}
