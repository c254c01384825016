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
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

/**
 * Projectile that damages a living target it hits and then tries to move that target to a random
 * nearby spot. The projectile is removed after any entity or block hit.
 */
public class ChorusFlowerEntity extends AbstractMagicProjectile {

    public ChorusFlowerEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }

    /**
     * Always uses the registered chorus flower type, and hands the given owner to m_5602_.
     */
    public ChorusFlowerEntity(Level pLevel, LivingEntity owner) {
        this(EntityRegistry.CHORUS_FLOWER_ENTITY.get(), pLevel);
        this.m_5602_(owner);
    }

    @Override
    public void trailParticles() {
        // Runs once per call. The x and z offsets are random within a range scaled by half of
        // m_20205_(), and the particle drifts downward at 0.05.
        for (int i = 0; i < 1; i++) {
            Vec3 random = new Vec3(Utils.getRandomScaled(this.m_20205_() * .5f), 0, Utils.getRandomScaled(this.m_20205_() * .5f));
            this.m_9236_().m_7106_(ParticleHelper.UNSTABLE_ENDER, this.m_20185_() + random.f_82479_, this.m_20186_() + .5, this.m_20189_() + random.f_82481_, 0, -.05, 0);
        }
    }

    @Override
    public void impactParticles(double x, double y, double z) {
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);

        Entity targetEntity = pResult.m_82443_();

        // Non-living targets get no damage and no teleport, but the projectile is still removed
        // below.
        if (targetEntity instanceof LivingEntity pEntityLiving && !this.m_9236_().f_46443_) {
            DamageSources.applyDamage(pEntityLiving, getDamage(), PetSpellRegistry.MAYHEM.get().getDamageSource(this, this.m_19749_()));
            targetEntity.f_19802_ = 0;
            // Up to 16 attempts are made. The first accepted destination ends the loop, and if all
            // 16 fail the target stays where it is.
            for (int i = 0; i < 16; i++){
                // The offset is (random - 0.5) * 16, so x and z each land within 8 blocks either
                // way of the target.
                double teleportX = pEntityLiving.m_20185_() + (pEntityLiving.m_217043_().m_188500_() - 0.5D) * 16.0D;
                // The vertical offset is an int from -8 to 7, clamped so y stays between
                // m_141937_() and m_141937_() + m_143344_() - 1. The ServerLevel cast relies on
                // the f_46443_ check above.
                double teleportY = Mth.m_14008_(pEntityLiving.m_20186_() + (double)(pEntityLiving.m_217043_().m_188503_(16) - 8), this.m_9236_().m_141937_(), this.m_9236_().m_141937_() + ((ServerLevel)this.m_9236_()).m_143344_() - 1);
                double teleportZ = pEntityLiving.m_20189_() + (pEntityLiving.m_217043_().m_188500_() - 0.5D) * 16.0D;
                if (pEntityLiving.m_20159_()) {
                    pEntityLiving.m_8127_();
                }

                Vec3 pos;

                pos = pEntityLiving.m_20182_();
                this.m_9236_().m_214171_(GameEvent.f_238175_, pos, GameEvent.Context.m_223717_(pEntityLiving));


                // Other handlers can cancel the move or change the destination through the Forge
                // event, so the move uses the event's target rather than the values rolled above.
                EntityTeleportEvent.ChorusFruit event = ForgeEventFactory.onChorusFruitTeleport(pEntityLiving, teleportX, teleportY, teleportZ);
                if (event.isCanceled()) return;
                if (pEntityLiving.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true)) {
                    // Foxes get a different sound from other living entities.
                    SoundEvent soundEvent = ((Object) pEntityLiving instanceof Fox ? SoundEvents.f_11953_ : SoundEvents.f_11757_);
                    this.m_9236_().m_6263_((Player) null, teleportX, teleportY, teleportZ, soundEvent, SoundSource.PLAYERS, 1.0F, 1.0F);
                    pEntityLiving.m_5496_(soundEvent, 1.0F, 1.0F);
                    break;
                }
            }
        }

        this.m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        this.m_146870_();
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
        return Optional.of(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_11757_));
    }
}
