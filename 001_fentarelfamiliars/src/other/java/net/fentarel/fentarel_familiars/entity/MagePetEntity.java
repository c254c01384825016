/*
 * Defines a flying spell-casting pet that fights with lightning spells, runs an effect goal with a
 * single Charged instance and its summoner supplier, and seeks out nearby unpowered creepers to
 * power them. The same three AI goals are added in registerGoals and again in
 * restoreMovementGoals, while clearMovementGoals removes them by type, so the add and remove sets
 * must stay in step or goals would pile up or linger. Attributes come from prepareAttributes, and
 * taming food, spawn particles and the taming advancement are supplied through overrides.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.fentarel.fentarel_familiars.entity.generic.AbstractFlyingSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MagePetEntity extends AbstractFlyingSpellCastingPet {
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/mage_pet.png");

    public MagePetEntity(EntityType<? extends AbstractFlyingSpellCastingPet> entityType, Level level) {
        super(entityType, level);
        setRandomImpostor();
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Priority 2 outranks the creeper goal at 10, since lower numbers win in the goal
        // selector. The single-use lightning bolt arguments 4 * 40 and 6 * 50 evaluate to 160 and
        // 300, and of the four spell lists only the first two are filled.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.0, 40, 60)
                .setSpells(
                        List.of(SpellRegistry.BALL_LIGHTNING_SPELL.get(), SpellRegistry.CHAIN_LIGHTNING_SPELL.get()),
                        List.of(SpellRegistry.SHOCKWAVE_SPELL.get()),
                        List.of(),
                        List.of()
                )
                .setSingleUseSpell(SpellRegistry.LIGHTNING_BOLT_SPELL.get(), 4 * 40, 6 * 50, 5, 8)
                .setIsFlying());

        // The effect lasts 200 ticks at amplifier 1, which is level II, with the ambient and
        // visible flags both false so it shows no particles.
        this.goalSelector.addGoal(2, new AbstractSpellCastingPet.ApplyRandomEffectGoal(this, this::getSummoner,
                List.of(new MobEffectInstance(MobEffectRegistry.CHARGED, 200, 1, false, false)),
                600));

        this.goalSelector.addGoal(10, new ThunderstrikeGoal(this));
    }

    @Override
    protected void clearMovementGoals() {
        super.clearMovementGoals();
        // The predicate must name every goal type that restoreMovementGoals adds; matching by
        // class also drops any extra instance of the same type.
        this.goalSelector.removeAllGoals(goal ->
                goal instanceof WizardAttackGoal ||
                        goal instanceof AbstractSpellCastingPet.ApplyRandomEffectGoal ||
                        goal instanceof ThunderstrikeGoal);
    }

    @Override
    protected void restoreMovementGoals() {
        super.restoreMovementGoals();
        // Rebuilds the goals from registerGoals with identical arguments, so a tuning change has
        // to be made in both places; running this without a prior clearMovementGoals would add
        // second copies.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.0, 40, 60)
                .setSpells(
                        List.of(SpellRegistry.BALL_LIGHTNING_SPELL.get(), SpellRegistry.CHAIN_LIGHTNING_SPELL.get()),
                        List.of(SpellRegistry.SHOCKWAVE_SPELL.get()),
                        List.of(),
                        List.of()
                )
                .setSingleUseSpell(SpellRegistry.LIGHTNING_BOLT_SPELL.get(), 4 * 40, 6 * 50, 5, 8)
                .setIsFlying());

        this.goalSelector.addGoal(2, new AbstractSpellCastingPet.ApplyRandomEffectGoal(this, this::getSummoner,
                List.of(new MobEffectInstance(MobEffectRegistry.CHARGED, 200, 1, false, false)),
                600));

        this.goalSelector.addGoal(10, new ThunderstrikeGoal(this));
    }

    public static AttributeSupplier.Builder prepareAttributes()
    {
        // FLYING_SPEED is given as a float literal and widened to double by add.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.FLYING_SPEED, 0.15F)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    protected boolean isFood(ItemStack item) {
        return item.is(ItemRegistry.LIGHTNING_BOTTLE.get());
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // The blast wave only appears for a pet that has a summoner, using the lightning school's
        // targeting colour and raised 0.165 above the feet.
        if (getSummoner() != null){
            MagicManager.spawnParticles(level, new BlastwaveParticleOptions(SchoolRegistry.LIGHTNING.get().getTargetingColor(), 2f),
                    this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_MAGE_TRIGGER.get().trigger(player);
    }

    /**
     * Holds at most one creeper: canUse picks it, tick approaches and strikes it, and stop clears
     * the field so the next canUse can search again. As an inner class, triggerAnim and level
     * resolve to the enclosing pet.
     */
    protected class ThunderstrikeGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private Creeper creeper;

        public ThunderstrikeGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (this.creeper != null) {
                return false;
            }

            // Searches a box 15 blocks beyond the pet's bounding box on each axis, keeps only
            // unpowered creepers and takes the closest; an empty result leaves the field null and
            // the goal idle.
            this.creeper = this.pet.level().getEntitiesOfClass(Creeper.class,
                            this.pet.getBoundingBox().inflate(15.0D), creeper -> !creeper.isPowered()).stream()
                    .min(Comparator.comparingDouble(this.pet::distanceTo))
                    .orElse(null);

            return this.creeper != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once the creeper is powered or dead, which is how a successful strike finishes
            // the goal.
            return this.creeper != null && this.creeper.isAlive() && !this.creeper.isPowered();
        }

        @Override
        public void start() {
            this.pet.getNavigation().moveTo(this.creeper, 1.0D);
        }

        @Override
        public void tick() {
            if (this.creeper == null) {
                return;
            }

            // Within 8 blocks the pet strikes, otherwise the path is re-issued each tick to follow
            // a moving creeper; at distance 10 it keeps navigating, at 7.5 it strikes.
            if (this.pet.distanceTo(this.creeper) < 8.00D) {
                this.pet.getLookControl().setLookAt(this.creeper, 10, 10);
                if (!this.creeper.isPowered()) {
                    triggerAnim("interact_controller", "interact");
                    // The bolt is visual-only with zero damage, so the charge comes from the
                    // direct thunderHit call below; the cast to ServerLevel requires this to run
                    // on the server.
                    LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
                    lightningBolt.setVisualOnly(true);
                    lightningBolt.setDamage(0.0f);
                    lightningBolt.setPos(this.creeper.getX(), this.creeper.getY(), this.creeper.getZ());
                    level.addFreshEntity(lightningBolt);
                    this.creeper.thunderHit((ServerLevel) level, lightningBolt);
                }
            } else {
                this.pet.getNavigation().moveTo(this.creeper, 1.0D);
            }
        }

        @Override
        public void stop() {
            // Clearing here lets canUse search again, since canUse refuses while a creeper is
            // still held.
            this.creeper = null;
        }
    }
}
