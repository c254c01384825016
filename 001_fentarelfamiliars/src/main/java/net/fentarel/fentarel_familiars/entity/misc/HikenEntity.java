/*
 * Flies as a gravity-free projectile and, only on the server, turns a block or entity hit into
 * area effects before removing itself. onHit picks a branch by hit type: the block branch may run
 * a vanilla Explosion when spell griefing is enabled, then hurts, shoves and ignites nearby living
 * entities, sends a fiery explosion particle packet to tracking players and plays a sound. The
 * entity branch repeats only the area effects. Each tick, after the base tick,
 * createParticleSphere scatters fire particles around the body, and trailParticles lays embers
 * along the last step of motion.
 */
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
import net.neoforged.neoforge.event.EventHooks;

/**
 * Fire projectile. A block hit can blow up terrain, then damages, pushes and passes 200 to setRemainingFireTicks
 * for living entities around the impact. An entity hit does the same over a tighter area, with no
 * explosion, particles or sound.
 */
public class HikenEntity extends AbstractMagicProjectile {

    /**
     * Gravity is switched off here, and the shooter constructor chains into this one, so both ways
     * of building the projectile fly without gravity.
     */
    public HikenEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    /**
     * Resolves the registered entity type and records the shooter as owner; onHit reads that owner
     * for the damage source and to exclude the shooter and its allies from the area effects.
     */
    public HikenEntity(Level levelIn, LivingEntity shooter) {
        this(EntityRegistry.HIKEN_ENTITY.get(), levelIn);
        this.setOwner(shooter);
    }

    /**
     * Left empty, so the impactParticles call at the top of onHit draws nothing; block-hit visuals
     * come from the particle packet instead.
     */
    @Override
    public void impactParticles(double x, double y, double z) {

    }

    @Override
    public float getSpeed() {
        return 1.15f;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        return Optional.of(Holder.direct(SoundEvents.FIRECHARGE_USE));
    }

    /**
     * Everything happens on the server. A hit type other than BLOCK or ENTITY, such as a miss,
     * falls through both branches and leaves the projectile alive. super.onHit is not called, so
     * all hit handling lives here.
     */
    protected void onHit(HitResult hitResult) {
        if (!this.level().isClientSide) {
            impactParticles(this.xOld, this.yOld, this.zOld);

            if (hitResult.getType() == HitResult.Type.BLOCK) {
                if (ServerConfigs.SPELL_GREIFING.get()) {
                    // The explosion has no source entity and uses half of getExplosionRadius, so a
                    // radius of 4 gives a 2-block blast; the true flag lets it start fires and
                    // DESTROY breaks blocks.
                    Explosion explosion = new Explosion(level(), null, PetSpellRegistry.HIKEN.get().getDamageSource(this, this.getOwner()), null,
                            getX(), getY(), getZ(), this.getExplosionRadius() / 2, true, Explosion.BlockInteraction.DESTROY);
                    // A listener that cancels ExplosionEvent.Start makes onExplosionStart return
                    // true, and then neither explosion step runs.
                    if (!EventHooks.onExplosionStart(level(), explosion)) {
                        // explode collects the blocks to break and hurts entities in range;
                        // finalizeExplosion then removes those blocks, with false asking for no
                        // particles from this call.
                        explosion.explode();
                        explosion.finalizeExplosion(false);
                    }
                }

                // inflate(3.0D) grows the box by 3 blocks on every side, so a projectile 0.5 wide
                // scans a 6.5-block cube.
                List<LivingEntity> entitiesInRange = this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(3.0D));
                for (LivingEntity targetEntity : entitiesInRange) {
                    // This skips the owner, anything for which the owner's isAlliedTo returns true,
                    // and targets failing isAlive.
                    if (targetEntity != this.getOwner() && (this.getOwner() == null || !this.getOwner().isAlliedTo(targetEntity)) && targetEntity.isAlive()) {
                        targetEntity.hurt(PetSpellRegistry.HIKEN.get().getDamageSource(this, this.getOwner()), this.getDamage());
                        // Unit vector from the projectile to the target, added straight to the
                        // target's velocity as a push of one block per tick; a target almost
                        // exactly on the projectile's position gets a zero vector from normalize
                        // and no push.
                        Vec3 knockbackDirection = targetEntity.position().subtract(this.position()).normalize().scale(1.0);
                        targetEntity.setDeltaMovement(targetEntity.getDeltaMovement().add(knockbackDirection));

                        // 200 ticks is ten seconds of burning at the usual 20 ticks per second.
                        targetEntity.setRemainingFireTicks(200);
                    }
                }

                // The burst is centred half a tick's motion back from the hit point, so for motion
                // (1.15, 0, 0) it sits 0.575 blocks short of the hit, and it is sized by the full,
                // not halved, explosion radius.
                PacketDistributor.sendToPlayersTrackingEntity(
                        this,
                        new FieryExplosionParticlesPacket(hitResult.getLocation().subtract(this.getDeltaMovement().scale(.5)), getExplosionRadius())
                );

                // Volume 4 carries the sound far; the pitch is 0.7 times a random factor between
                // 0.8 and 1.2, so it lands between 0.56 and 0.84.
                this.playSound(SoundEvents.BLAZE_SHOOT, 4.0F, (1.0F + (this.level().random.nextFloat() - this.level().random.nextFloat()) * 0.2F) * 0.7F);

                // The block branch removes the projectile here.
                this.discard();
            } else if (hitResult.getType() == HitResult.Type.ENTITY) {
                // Inflation here is 2 blocks, one less than in the block branch; the target
                // filter, damage, push and burning match the block branch.
                List<LivingEntity> entitiesInRange = this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(2.0D));
                for (LivingEntity targetEntity : entitiesInRange) {
                    if (targetEntity != this.getOwner() && (this.getOwner() == null || !this.getOwner().isAlliedTo(targetEntity)) && targetEntity.isAlive()) {
                        targetEntity.hurt(PetSpellRegistry.HIKEN.get().getDamageSource(this, this.getOwner()), this.getDamage());
                        Vec3 knockbackDirection = targetEntity.position().subtract(this.position()).normalize().scale(1.0);
                        targetEntity.setDeltaMovement(targetEntity.getDeltaMovement().add(knockbackDirection));

                        targetEntity.setRemainingFireTicks(200);
                    }
                }

                this.discard();
            }
        }
    }

    /**
     * Places embers on the segment from the previous position, taken as the current one minus
     * motion, to the current one. The count is four times the squared speed, truncated and clamped
     * to 1..4; at speed 1.15, 1.3225 times 4 gives 5.29, truncated to 5 and clamped to 4.
     */
    public void trailParticles() {
        Vec3 motion = this.getDeltaMovement();
        double prevX = this.getX() - motion.x;
        double prevY = this.getY() - motion.y;
        double prevZ = this.getZ() - motion.z;

        int amount = Mth.clamp((int) (motion.lengthSqr() * 4), 1, 4);

        for (int i = 0; i < amount; i++) {
            Vec3 random = Utils.getRandomVec3(0.25);
            // For four particles i / amount runs 0, 0.25, 0.5, 0.75, so points start at the
            // previous position and stop short of the current one.
            float lerp = (float) i / amount;
            double x = Mth.lerp(lerp, prevX, this.getX());
            double y = Mth.lerp(lerp, prevY, this.getY());
            double z = Mth.lerp(lerp, prevZ, this.getZ());
            // The random offset is subtracted from the position while half of it is used as
            // velocity, so each ember, raised half a block, drifts back toward the trail line.
            level().addParticle(ParticleHelper.EMBERS, x - random.x, y + 0.5 - random.y, z - random.z, random.x * 0.5, random.y * 0.5, random.z * 0.5);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // 15 fire particles are added every tick, after the base tick has run.
        createParticleSphere();
    }

    private void createParticleSphere() {
        // The radius is one block larger than the getBbWidth value.
        double radius = this.getBbWidth() + 1.0F;
        int particleCount = 15;

        for (int i = 0; i < particleCount; i++) {
            double theta = Math.toRadians(this.level().random.nextDouble() * 360);
            double phi = Math.toRadians(this.level().random.nextDouble() * 180);
            // The cube root of a uniform draw keeps points from bunching at the centre: with
            // radius 1.5, a draw of 0.125 has cube root 0.5 and lands at 0.75.
            double randomRadius = radius * Math.pow(this.level().random.nextDouble(), 1.0 / 3.0);

            // Spherical to Cartesian coordinates with phi measured from the +y axis, so phi 0 puts
            // a particle straight above the centre.
            double xOffset = randomRadius * Math.sin(phi) * Math.cos(theta);
            double yOffset = randomRadius * Math.cos(phi);
            double zOffset = randomRadius * Math.sin(phi) * Math.sin(theta);

            this.level().addParticle(
                    ParticleHelper.FIRE,
                    this.getX() + xOffset,
                    this.getY() + yOffset,
                    this.getZ() + zOffset,
                    0, 0, 0
            );
        }
    }
}
