/*
 * Spell projectile that flies without gravity. When it hits a living entity on the server, it
 * damages that entity with the MAYHEM spell's damage source and then tries up to 16
 * chorus-fruit-style random teleports of the target. Hits on entities and hits on blocks both end
 * in discard, so each projectile lands at most once. The owner-taking constructor is the one that
 * sets the owner, and the owner is fed into the damage source.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.Optional;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public class ChorusFlowerEntity extends AbstractMagicProjectile {

    /**
     * Gravity is turned off here, and the owner constructor chains through this one, so both ways
     * of creating the projectile fly without it.
     */
    public ChorusFlowerEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setNoGravity(true);
    }

    /**
     * Always uses the registered chorus flower type, and hands the given owner to setOwner.
     */
    public ChorusFlowerEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.CHORUS_FLOWER_ENTITY.get(), pLevel);
        this.setOwner(owner);
    }

    @Override
    public void trailParticles() {
        // Runs once per call. The x and z offsets are random within a range scaled by half of
        // getBbWidth(), and the particle drifts downward at 0.05.
        for (int i = 0; i < 1; i++) {
            Vec3 random = new Vec3(Utils.getRandomScaled(this.getBbWidth() * .5f), 0, Utils.getRandomScaled(this.getBbWidth() * .5f));
            this.level().addParticle(ParticleHelper.UNSTABLE_ENDER, this.getX() + random.x, this.getY() + .5, this.getZ() + random.z, 0, -.05, 0);
        }
    }

    /**
     * Empty override, so this class spawns no particles on impact.
     */
    @Override
    public void impactParticles(double x, double y, double z) {
    }

    @Override
    protected void onHitEntity(EntityHitResult pResult) {
        super.onHitEntity(pResult);

        Entity targetEntity = pResult.getEntity();

        // Non-living targets and client-side calls skip both the damage and the teleport, but they
        // still reach the discard below.
        if (targetEntity instanceof LivingEntity pEntityLiving && !this.level().isClientSide) {
            DamageSources.applyDamage(pEntityLiving, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.getOwner()));
            // Clearing the hurt cooldown right after the damage lets a following hit land without
            // waiting out the invulnerability window.
            targetEntity.invulnerableTime = 0;
            // Makes up to 16 attempts. The loop stops at the first teleport that succeeds or as
            // soon as the event is canceled, and if every attempt fails the target stays where it
            // was.
            for (int i = 0; i < 16; i++){
                // The offset is (r - 0.5) * 16 with r in [0, 1), so it lands within 8 blocks
                // either way; for example, x = 100 and r = 0.75 gives 104.
                double teleportX = pEntityLiving.getX() + (pEntityLiving.getRandom().nextDouble() - 0.5D) * 16.0D;
                // The vertical offset is an int from -8 to 7, clamped so y stays between
                // getMinBuildHeight() and getMinBuildHeight() + getLogicalHeight() - 1. The ServerLevel cast relies on
                // the isClientSide check above.
                double teleportY = Mth.clamp(pEntityLiving.getY() + (pEntityLiving.getRandom().nextInt(16) - 8), this.level().getMinBuildHeight(), this.level().getMinBuildHeight() + ((ServerLevel)this.level()).getLogicalHeight() - 1);
                double teleportZ = pEntityLiving.getZ() + (pEntityLiving.getRandom().nextDouble() - 0.5D) * 16.0D;
                // Dismounting happens inside each attempt, before the move, so a riding target
                // ends up dismounted even when no teleport succeeds.
                if (pEntityLiving.isPassenger()) {
                    pEntityLiving.stopRiding();
                }

                Vec3 pos;

                pos = pEntityLiving.position();
                // The TELEPORT game event is sent from the current position on every attempt,
                // including attempts that then fail.
                this.level().gameEvent(GameEvent.TELEPORT, pos, GameEvent.Context.of(pEntityLiving));


                // Other handlers can cancel the move or change the destination through the
                // event, so the move uses the event's target rather than the values rolled above.
                EntityTeleportEvent.ChorusFruit event = EventHooks.onChorusFruitTeleport(pEntityLiving, teleportX, teleportY, teleportZ);
                if (event.isCanceled()) break;
                // randomTeleport returns false when the rolled spot can't be used, and the loop
                // then rolls another spot.
                if (pEntityLiving.randomTeleport(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true)) {
                    // Foxes get their own teleport sound and every other target gets the chorus
                    // fruit one. It plays once at the starting point pos, with no player excluded,
                    // and once from the entity at its new spot.
                    SoundEvent soundEvent = (pEntityLiving instanceof Fox ? SoundEvents.FOX_TELEPORT : SoundEvents.CHORUS_FRUIT_TELEPORT);
                    this.level().playSound((Player) null, pos.x, pos.y, pos.z, soundEvent, SoundSource.PLAYERS, 1.0F, 1.0F);
                    pEntityLiving.playSound(soundEvent, 1.0F, 1.0F);
                    break;
                }
            }
        }

        this.discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        super.onHitBlock(blockHitResult);
        this.discard();
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public float getSpeed() {
        // Constant speed that nothing in this class scales.
        return 1;
    }

    @Override
    public boolean canBeCollidedWith() {
        // Together with canBeHitByProjectile, this makes the projectile something that can itself
        // be struck in flight.
        return true;
    }

    @Override
    public boolean canBeHitByProjectile() {
        return true;
    }

    @Override
    public Optional<Holder<SoundEvent>> getImpactSound() {
        // The vanilla sound is wrapped as a registry Holder to match the return type, and the
        // Optional is never empty.
        return Optional.of(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(SoundEvents.CHORUS_FRUIT_TELEPORT));
    }
}
