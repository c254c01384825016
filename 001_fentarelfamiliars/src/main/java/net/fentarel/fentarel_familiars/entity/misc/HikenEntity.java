package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.config.ServerConfigs;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.network.particles.FieryExplosionParticlesPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Fire projectile. A block hit can blow up terrain, then damages, pushes and passes 200 to m_7311_
 * for living entities around the impact. An entity hit does the same over a tighter area, with no
 * explosion, particles or sound.
 */
public class HikenEntity extends AbstractMagicProjectile {

    public HikenEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    public HikenEntity(Level levelIn, LivingEntity shooter) {
        this(EntityRegistry.HIKEN_ENTITY.get(), levelIn);
        this.m_5602_(shooter);
    }

    /**
     * This is left empty, so the call on impact draws nothing. The visible burst reaches clients
     * as a packet, and only on block hits.
     */
    @Override
    public void impactParticles(double x, double y, double z) {

    }

    @Override
    public float getSpeed() {
        return 1.15f;
    }

    @Override
    public Optional<Supplier<SoundEvent>> getImpactSound() {
        return Optional.of(Holder.m_205709_(SoundEvents.f_11913_));
    }

    protected void m_6532_(HitResult hitResult) {
        if (!this.m_9236_().f_46443_) {
            impactParticles(this.f_19790_, this.f_19791_, this.f_19792_);

            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                // Terrain damage follows the server's spell griefing setting. When that setting is
                // off, nearby entities are still damaged below.
                if (ServerConfigs.SPELL_GREIFING.get()) {
                    // The explosion uses half of getExplosionRadius, but the particle packet uses
                    // the full radius, so the visual burst is wider than the destroyed area.
                    Explosion explosion = new Explosion(m_9236_(), null, PetSpellRegistry.HIKEN.get().getDamageSource(this, this.m_19749_()), null,
                            m_20185_(), m_20186_(), m_20189_(), this.getExplosionRadius() / 2, true, Explosion.BlockInteraction.DESTROY);
                    // A Forge listener that cancels ExplosionEvent.Start makes post return true,
                    // and then neither explosion step runs.
                    if (!MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(m_9236_(), explosion))) {
                        explosion.m_46061_();
                        explosion.m_46075_(false);
                    }
                }

                // The bounding box is grown by 3 blocks on every side, against 2 for an entity
                // hit.
                List<LivingEntity> entitiesInRange = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(3.0D));
                for (LivingEntity targetEntity : entitiesInRange) {
                    // This skips the owner, anything for which the owner's m_7307_ returns true,
                    // and targets failing m_6084_.
                    if (targetEntity != this.m_19749_() && !this.m_19749_().m_7307_(targetEntity) && targetEntity.m_6084_()) {
                        targetEntity.m_6469_(PetSpellRegistry.HIKEN.get().getDamageSource(this, this.m_19749_()), this.getDamage());
                        // The direction from projectile to target is normalized and scaled by 1.0,
                        // then added to the target's velocity. A target due east gets (1, 0, 0)
                        // added.
                        Vec3 knockbackDirection = targetEntity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.0);
                        targetEntity.m_20256_(targetEntity.m_20184_().m_82549_(knockbackDirection));

                        targetEntity.m_7311_(200);
                    }
                }

                PacketDistributor.sendToPlayersTrackingEntity(
                        this,
                        new FieryExplosionParticlesPacket(hitResult.m_82450_().m_82546_(this.m_20184_().m_82490_(.5)), getExplosionRadius())
                );

                // Volume is 4.0. Pitch is 0.7 times (1 plus 0.2 times the difference of two random
                // draws), giving 0.56 to 0.84 when draws fall in 0..1.
                this.m_5496_(SoundEvents.f_11705_, 4.0F, (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_()) * 0.2F) * 0.7F);

                // Only the block branch removes the projectile.
                this.m_146870_();
            } else if (hitResult.m_6662_() == HitResult.Type.ENTITY) {
                // This repeats the block branch's damage and push over a box grown by 2. Keep both
                // loops in step when changing damage or knockback.
                List<LivingEntity> entitiesInRange = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(2.0D));
                for (LivingEntity targetEntity : entitiesInRange) {
                    if (targetEntity != this.m_19749_() && !this.m_19749_().m_7307_(targetEntity) && targetEntity.m_6084_()) {
                        targetEntity.m_6469_(PetSpellRegistry.HIKEN.get().getDamageSource(this, this.m_19749_()), this.getDamage());
                        Vec3 knockbackDirection = targetEntity.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.0);
                        targetEntity.m_20256_(targetEntity.m_20184_().m_82549_(knockbackDirection));

                        targetEntity.m_7311_(200);
                    }
                }
            }
        }
    }

    public void trailParticles() {
        Vec3 motion = this.m_20184_();
        // The previous position is the current one minus one tick of motion, so embers fill the
        // distance covered since the last tick.
        double prevX = this.m_20185_() - motion.f_82479_;
        double prevY = this.m_20186_() - motion.f_82480_;
        double prevZ = this.m_20189_() - motion.f_82481_;

        // The truncated product is bounded to 1..4, so even a near-stalled projectile leaves one
        // ember per call.
        int amount = Mth.m_14045_((int) (motion.m_82556_() * 4), 1, 4);

        for (int i = 0; i < amount; i++) {
            Vec3 random = Utils.getRandomVec3(0.25);
            // Fractions never reach 1. With 4 embers they are 0, 0.25, 0.5 and 0.75 of the way
            // from the previous position.
            float lerp = (float) i / amount;
            double x = Mth.m_14139_(lerp, prevX, this.m_20185_());
            double y = Mth.m_14139_(lerp, prevY, this.m_20186_());
            double z = Mth.m_14139_(lerp, prevZ, this.m_20189_());
            // Each ember starts at minus the random offset, 0.5 higher, and moves at half that
            // offset, so it drifts back toward the path.
            m_9236_().m_7106_(ParticleHelper.EMBERS, x - random.f_82479_, y + 0.5 - random.f_82480_, z - random.f_82481_, random.f_82479_ * 0.5, random.f_82480_ * 0.5, random.f_82481_ * 0.5);
        }
    }

    /**
     * The fire sphere is added on every tick, after the base tick logic.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        createParticleSphere();
    }

    private void createParticleSphere() {
        // The radius is one block larger than the m_20205_ value.
        double radius = this.m_20205_() + 1.0F;
        int particleCount = 15;

        for (int i = 0; i < particleCount; i++) {
            double theta = Math.toRadians(this.m_9236_().f_46441_.m_188500_() * 360);
            double phi = Math.toRadians(this.m_9236_().f_46441_.m_188500_() * 180);
            // The cube root of the draw pushes radii outward, so particles fill the volume instead
            // of bunching at the centre.
            double randomRadius = radius * Math.pow(this.m_9236_().f_46441_.m_188500_(), 1.0 / 3.0);

            double xOffset = randomRadius * Math.sin(phi) * Math.cos(theta);
            double yOffset = randomRadius * Math.cos(phi);
            double zOffset = randomRadius * Math.sin(phi) * Math.sin(theta);

            this.m_9236_().m_7106_(
                    ParticleHelper.FIRE,
                    this.m_20185_() + xOffset,
                    this.m_20186_() + yOffset,
                    this.m_20189_() + zOffset,
                    0, 0, 0
            );
        }
    }
}
