/*
 * Short-lived, purely visual portal entity. On the client, each tick emits two portal-frame
 * particles at its bounding-box centre, oriented by its yaw. On the server it counts ticksToLive
 * down and discards itself at zero. Anti-magic also discards it, and a server-side removal that
 * destroys it bursts spark particles. The remaining lifetime is saved to NBT and restored on load,
 * so a reloaded portal resumes its countdown; no data is synched, so clients never hold the
 * countdown.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import io.redspace.ironsspellbooks.particle.SparkParticleOptions;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class VisualPortalEntity extends Entity implements AntiMagicSusceptible {

    /**
     * Remaining lifetime in ticks, decremented only on the server. It stays 0 when the
     * registry-type constructor is used until NBT or setTicksToLive sets it, and at 0 the first
     * server tick discards the entity.
     */
    private long ticksToLive = 0;

    public VisualPortalEntity(Level level, int ticksToLive) {
        this(EntityRegistry.VISUAL_PORTAL.get(), level);
        this.ticksToLive = ticksToLive;
    }

    public VisualPortalEntity(EntityType<? extends VisualPortalEntity> entityType, Level level)
    {
        super(entityType, level);
    }

    public void onAntiMagic(MagicData playerMagicData) {
        if (!this.level().isClientSide) {
            this.discard();
        }
    }

    @Override
    public void onRemovedFromLevel() {
        if (!this.level().isClientSide) {
            Entity.RemovalReason reason = this.getRemovalReason();
            // getRemovalReason may be null; only destroying reasons such as kill or discard
            // produce the burst, while chunk unloading does not.
            if (reason != null && reason.shouldDestroy()) {
                MagicManager.spawnParticles(level(), new SparkParticleOptions(new Vector3f(.5F, .05f, .60f)), getX(), getY() + .5, getZ(), 25, .2, .4, .2, .3, false);
            }
        }
        super.onRemovedFromLevel();
    }

    public void setTicksToLive(int ticksToLive) {
        this.ticksToLive = ticksToLive;
    }

    @Override
    public void tick() {
        if (level().isClientSide) {
            Vec3 position = this.getBoundingBox().getCenter();

            for (int i = 0; i < 2; i++) {
                this.level().addParticle(ParticleHelper.PORTAL_FRAME,
                                position.x,
                                position.y,
                                position.z,
                                1,
                                2.1f,
                                this.getYRot());
            }
        }
        else{
            // Pre-decrement: starting from 3, the value goes 2, 1, 0, so the entity is discarded
            // on the third server tick.
            if (--ticksToLive <= 0){
                this.discard();
            }
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {

    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compoundTag) {
        // A missing key leaves the current lifetime unchanged.
        if (compoundTag.contains("ticksToLive")) {
            this.ticksToLive = compoundTag.getLong("ticksToLive");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compoundTag) {
        compoundTag.putLong("ticksToLive", this.ticksToLive);
    }
}
