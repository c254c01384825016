/*
 * Bolt projectile built on the spell library's guiding bolt. The constructors chain, so every
 * instance gets the same flag and, when one is given, its shooter as owner. On hitting a block it
 * removes itself after the parent's handling. On hitting an entity it deals its damage with the
 * music bolt spell's source. If that damage succeeds on a living target, the target gets the
 * guiding bolt effect for 500 ticks. The bolt then removes itself. The methods below supply its
 * particles, speed and impact sound.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.guiding_bolt.GuidingBoltProjectile;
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

public class MusicBolt extends GuidingBoltProjectile {
    public MusicBolt(EntityType<? extends GuidingBoltProjectile> entityType, Level level) {
        super(entityType, level);
        // Every constructor reaches this line, because the others chain to it.
        this.m_20242_(true);
    }

    public MusicBolt(EntityType<? extends GuidingBoltProjectile> entityType, Level levelIn, LivingEntity shooter){
        this(entityType, levelIn);
        this.m_5602_(shooter);
    }
    public MusicBolt(Level levelIn, LivingEntity shooter){
        this(EntityRegistry.MUSIC_BOLT.get(), levelIn, shooter);
    }

    // black note particle burst
    public void impactParticles(double x, double y, double z) {
        // Spawns 25 particles at the point with zero spread and speed .18, with the final flag
        // true.
        MagicManager.spawnParticles(this.m_9236_(), ParticleRegistry.BLACK_NOTE_PARTICLE.get(), x, y, z, 25, 0,0, 0, .18, true);
    }

    public float getSpeed() {
        return 1.3f;
    }

    protected void doImpactSound(Supplier<SoundEvent> soundSupplier) {
        // With a null player the sound plays to everyone nearby, at volume 2 and a pitch from 0.9
        // up to 1.3.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), soundSupplier.get(), SoundSource.NEUTRAL, 2f, .9f + Utils.random.m_188501_() * .4f);
    }

    public Optional<Supplier<SoundEvent>> getImpactSound() {
        return Optional.of(AFSoundRegistry.CLEF);
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
        super.m_5790_(entityHitResult);
        // The effect is added only when applyDamage reports success.
        if (DamageSources.applyDamage(entityHitResult.m_82443_(), this.damage, PetSpellRegistry.MUSIC_BOLT.get().getDamageSource(this, this.m_19749_()))) {
            if (entityHitResult.m_82443_() instanceof LivingEntity livingEntity) {
                livingEntity.m_7292_(new MobEffectInstance(MobEffectRegistry.GUIDING_BOLT.get(), 500));
            }
        }
        this.m_146870_();
    }

    public void trailParticles() {}
}
