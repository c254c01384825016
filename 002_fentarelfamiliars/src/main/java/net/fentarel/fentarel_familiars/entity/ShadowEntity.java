/*
 * Short-lived caster mob tied to a summoner by UUID. setSummoner stores both the entity and its
 * UUID. getSummoner rebuilds the entity from the UUID on the server when nothing is cached. tick
 * copies the summoner's target and counts age towards LIFETIME. Its single combat goal casts from
 * the summoner attack tag, with empty defense, movement and support pools. The UUID and age are
 * saved, so a reloaded shadow keeps its link and the time it has left.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;

import java.util.List;
import java.util.UUID;

import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Summoner's shadow: a short-lived copy of it (drawn with the Summoner's texture) that casts
 * the Summoner's attack spells at its summoner's target, then fades.
 */
public class ShadowEntity extends AbstractSpellCastingMob implements IMagicSummon {
    /** Ticks the shadow lasts before it unsummons itself (30 seconds). */
    public static final int LIFETIME = 600;

    /**
     * This is the saved half of the link; cachedSummoner is not saved and is rebuilt from this
     * UUID.
     */
    @Nullable private UUID summonerUUID;
    @Nullable private LivingEntity cachedSummoner;
    /**
     * Server ticks lived so far. The count is saved, so it keeps running across reloads.
     */
    private int age;

    public ShadowEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Priority 0 puts swimming ahead of the attack goal at 2.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Its casts come every 30 to 50 ticks, faster than the pets' 40 to 60, and no spell
        // quality is set.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.25, 30, 50)
                .setSpells(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_ATTACK_SPELLS), List.of(), List.of(), List.of()));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    public void setSummoner(@Nullable LivingEntity summoner) {
        this.cachedSummoner = summoner;
        this.summonerUUID = summoner == null ? null : summoner.getUUID();
    }

    @Override
    @Nullable
    public LivingEntity getSummoner() {
        // The lookup only happens when nothing is cached, a UUID is known and the level is a
        // ServerLevel. On the client, or when that entity is not loaded, the result stays null and
        // the lookup is tried again on the next call.
        if (cachedSummoner == null && summonerUUID != null && level() instanceof ServerLevel serverLevel
                && serverLevel.getEntity(summonerUUID) instanceof LivingEntity living) {
            cachedSummoner = living;
        }
        return cachedSummoner;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // The shadow fights whatever its summoner fights, and fades when its time is up or its
        // summoner is gone.
        LivingEntity summoner = getSummoner();
        // Only a summoner that is a Mob has a target to copy. A null target is never copied, so
        // the shadow keeps its own; the same applies to a player summoner.
        if (summoner instanceof Mob mob && mob.getTarget() != null && mob.getTarget() != getTarget()) {
            setTarget(mob.getTarget());
        }
        // age is raised before the test, so the shadow unsummons on its 600th server tick. A null
        // summoner also ends it, and that includes a summoner not yet loaded after a reload.
        if (++age >= LIFETIME || summoner == null || !summoner.isAlive()) {
            onUnSummon();
        }
    }

    @Override
    public void onUnSummon() {
        // Discarding happens only on the server, just as tick returns early on the client.
        if (!level().isClientSide) {
            discard();
        }
    }

    @Override
    public boolean isAlliedTo(Entity entity) {
        // The entity counts as allied if either the base check or isAlliedHelper says so.
        return super.isAlliedTo(entity) || isAlliedHelper(entity);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (summonerUUID != null) {
            // The UUID is written only when known; on read, a missing key sets it back to null.
            tag.putUUID("Summoner", summonerUUID);
        }
        tag.putInt("Age", age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        summonerUUID = tag.hasUUID("Summoner") ? tag.getUUID("Summoner") : null;
        // getInt gives 0 for a missing key, so a save without "Age" starts a full lifetime.
        age = tag.getInt("Age");
    }
}
