/*
 * Timed area blast. On the server it sprays note particles while age is 0 through 20, and at age
 * 26 it damages, pushes and debuffs entities near it. At that same age it may also break blocks
 * and it plays a sound. It removes itself once age passes 60. The client keeps its own age counter
 * and uses it only for two one-off particles, at ages 1 and 26. Damage, age and owner UUID go into
 * saved data, and getOwner turns the UUID back into an entity when it is needed.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.config.ServerConfigs;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AoeEntity;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ParticleRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.familiarslib.util.CylinderParticleManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class HarpExplosionEntity extends AoeEntity {
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /**
     * Counts calls to the update method on this side, starting at 0. It is saved under Age and
     * drives every timed branch below.
     */
    private int age;
    /**
     * Peak damage before distance falloff, saved under HarpDamage. setDamage writes here, and only
     * this field feeds the blast.
     */
    private float damage;

    public HarpExplosionEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * setOwner stores both the entity and its UUID, so the owner can be found again after save and
     * reload.
     */
    public HarpExplosionEntity(Level level, LivingEntity owner, float damage) {
        this(EntityRegistry.HARP_EXPLOSION.get(), level);
        this.setOwner(owner);
        this.setDamage(damage);
    }

    @Override
    public void setDamage(float damage) {
        this.damage = damage;
    }

    /**
     * Each call advances age by one after all branches, so the thresholds below count calls, and
     * the first call sees age 0.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        float radius;
        // Client branch: visuals only. No damage or removal happens here.
        if (this.m_9236_().f_46443_) {
            if (age == 1){
                m_9236_().m_7106_(ParticleRegistry.DESTRUCTION_SYMPHONY_PARTICLE.get(), this.m_20185_(), this.m_20186_()+3, this.m_20189_(),0,0,0);
            }
            if (age == 26){
                m_9236_().m_7106_(ParticleRegistry.HARP_EXPLOSION_PARTICLE.get(), this.m_20185_(), this.m_20186_()+5, this.m_20189_(),0,0,0);
            }

        } else {
            // Removal happens on the first call with age 61. The rest of that call still runs, but
            // no later branch matches.
            if (age > 60) {
                this.m_146870_();
            }

            // 21 calls (ages 0 to 20) each spawn 50 upward note particles around the position.
            if (age <= 20){
                CylinderParticleManager.spawnParticlesAtBlockPos(
                        this.m_9236_(),
                        this.m_20182_(),
                        50,
                        ParticleRegistry.MUSICAL_NOTE_PARTICLE.get(),
                        CylinderParticleManager.ParticleDirection.UPWARD,
                        4.0, 0, 0
                );
            }

            // Fires on one call only, because age only grows, unless saved data restores an age
            // below 26.
            if (age == 26) {
                radius = 4.0f;
                float radiusSqr = radius * radius;
                // Candidates come from the bounding box grown by 4 on every side, and the filter
                // drops the owner. The filter also requires getOwner() to be non-null, so an owner
                // that cannot be resolved means nothing is hit.
                List<Entity> entities = this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(radius), possibleTarget -> this.getOwner() != null && !possibleTarget.m_7306_(this.getOwner()));
                // Line-of-sight origin is the location of the block hit result of a ray from the
                // position to 2 blocks above it.
                Vec3 center = Utils.raycastForBlock(this.m_9236_(), this.m_20182_(), this.m_20182_().m_82520_(0,2,0), ClipContext.Fluid.NONE).m_82450_();
                for (Entity entity : entities) {

                    double distanceSqr = entity.m_20238_(this.m_20182_());
                    // The box is a cube, so its corners reach about 4 times the square root of 3.
                    // This strict squared test keeps only entities whose position is closer than
                    // 4.
                    if (distanceSqr < radiusSqr) {


                        if (Utils.hasLineOfSight(this.m_9236_(), center, entity.m_20191_().m_82399_(), true)) {

                            // damage falls off linearly with squared distance from the center
                            double distanceFactor = 1.0 - (distanceSqr / radiusSqr);
                            // With damage 10, an entity 2 away has distanceSqr 4, a factor of 1 -
                            // 4/16 = 0.75, and takes 7.5. At 3 away the factor is 1 - 9/16 =
                            // 0.4375, giving 4.375.
                            float finalDamage = (float) (this.damage * distanceFactor);

                            // The damage source comes from the EXPLOSION_MELODY spell and is built
                            // from this entity and the owner.
                            DamageSources.applyDamage(entity, finalDamage, PetSpellRegistry.EXPLOSION_MELODY.get().getDamageSource(this, this.getOwner()));

                            if (entity instanceof LivingEntity livingEntity){
                                // Living targets also get an upward (0,1,0) vector and three
                                // effects, each lasting 50 ticks at amplifier 3 with both flags
                                // false. Non-living entities only take damage.
                                livingEntity.m_246865_(new Vec3(0,1,0));
                                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 3,false,false));
                                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 50, 3,false,false));
                                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 50, 3,false,false));

                            }
                        }
                    }
                }
                // Block breaking is gated by the griefing config. The explosion has radius 4/2 =
                // 2, sets fire and destroys blocks, using the fireball spell's damage source.
                if (ServerConfigs.SPELL_GREIFING.get()) {
                    Explosion explosion = new Explosion(this.m_9236_(), null, SpellRegistry.FIREBALL_SPELL.get().getDamageSource(this, this.getOwner()), null, this.m_20185_(), this.m_20186_(), this.m_20189_(), radius / 2, true, Explosion.BlockInteraction.DESTROY);
                    // Forge's start event returns true when cancelled, and then neither step runs.
                    // Otherwise the explosion is computed and then finalized with false.
                    if (!ForgeEventFactory.onExplosionStart(this.m_9236_(), explosion)) {
                        explosion.m_46061_();
                        explosion.m_46075_(false);
                    }
                }
                // Two random floats in [0,1) differ by less than 1, so the pitch 1 ± 0.2 scaled by
                // 0.7 falls between 0.56 and 0.84. Volume is 4.
                this.m_5496_(AFSoundRegistry.HARP_EXPLOSION.get(), 4f, (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_()) * 0.2F) * 0.7F);
            }
        }
        ++this.age;
    }
    /**
     * Adds the effect for 40 ticks at amplifier 2, only when the target does not already carry it.
     */
    public void applyEffect(LivingEntity livingEntity) {
        if (!livingEntity.m_21023_(MobEffects.f_19597_)) {
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2,false,false));
        }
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
     * Restores age, damage and owner UUID. The owner entity stays null until getOwner resolves it.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.age = compound.m_128451_("Age");
        this.damage = compound.m_128457_("HarpDamage");
        if (compound.m_128403_("Owner")) {
            this.ownerUUID = compound.m_128342_("Owner");
        }

    }

    /**
     * Writes the same keys. Owner is omitted when no UUID is set, and loading then leaves
     * ownerUUID null.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Age", this.age);
        compound.m_128350_("HarpDamage", this.damage);
        if (this.ownerUUID != null) {
            compound.m_128362_("Owner", this.ownerUUID);
        }

    }

    /**
     * Keeps the entity and the UUID in step, and null clears both.
     */
    public void setOwner(@Nullable LivingEntity pOwner) {
        this.owner = pOwner;
        this.ownerUUID = pOwner == null ? null : pOwner.m_20148_();
    }

    /**
     * Looks the UUID up only on a server level and caches the result. On a client it returns only
     * what setOwner stored. A UUID that does not resolve to a living entity gives null and is
     * retried on the next call.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.owner = (LivingEntity) entity;
            }
        }

        return this.owner;
    }

    /**
     * Inherited code asking for the owner gets the lazily resolved one.
     */
    @Override
    @Nullable
    public Entity m_19749_(){return this.getOwner();}
}
