/*
 * Defines a ground spell-casting pet that fights with blood and wither spells, can raise the dead,
 * hunts piglins, turns nearby skeletons into wither skeletons, and periodically sets nearby undead
 * against random creatures around it. As in the mage pet, the goal-selector goals are removed by
 * type in clearMovementGoals and rebuilt in restoreMovementGoals, while the piglin target goal is
 * added only in registerGoals. UndeadChaosGoal keeps a call counter across uses, and WitherifyGoal
 * holds one skeleton from canUse until stop clears it.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.generic.AbstractTerrestrianSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.fentarel.fentarel_familiars.util.ModTags;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class NecromancerPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/necromancer_pet.png");

    public NecromancerPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        // Only the first and fourth spell lists are filled; raise dead gets 100 * 20 and 150 * 20,
        // that is 2000 and 3000, with 1 and 4 as the final pair.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.0D, 60, 100)
                .setSpells(
                        List.of(SpellRegistry.DEVOUR_SPELL.get(), SpellRegistry.BLOOD_NEEDLES_SPELL.get(), SpellRegistry.BLOOD_SLASH_SPELL.get(),
                                SpellRegistry.WITHER_SKULL_SPELL.get(), SpellRegistry.FIREFLY_SWARM_SPELL.get()),
                        List.of(),
                        List.of(),
                        List.of(SpellRegistry.HEARTSTOP_SPELL.get(), SpellRegistry.BLIGHT_SPELL.get())
                )
                .setSingleUseSpell(SpellRegistry.RAISE_DEAD_SPELL.get(), 100 * 20, 150 * 20, 1, 4));

        // Range 10 and an interval of 5 * 20 = 100 canUse calls between chaos pulses.
        this.goalSelector.addGoal(2, new UndeadChaosGoal(this, this::getSummoner, 10.0, 5 * 20));
        this.goalSelector.addGoal(10, new WitherifyGoal(this));
        // The true flag makes the piglin search require line of sight.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Piglin.class, true));
    }

    @Override
    protected void clearMovementGoals() {
        super.clearMovementGoals();
        // Target goals are left alone; only the three goal-selector types re-added below are
        // removed.
        this.goalSelector.removeAllGoals(goal ->
                goal instanceof WizardAttackGoal ||
                        goal instanceof UndeadChaosGoal ||
                        goal instanceof WitherifyGoal);
    }

    @Override
    protected void restoreMovementGoals() {
        super.restoreMovementGoals();
        // Must match registerGoals argument for argument, or the pet would behave differently
        // after its goals are restored.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.0D, 60, 100)
                .setSpells(
                        List.of(SpellRegistry.DEVOUR_SPELL.get(), SpellRegistry.BLOOD_NEEDLES_SPELL.get(), SpellRegistry.BLOOD_SLASH_SPELL.get(),
                                SpellRegistry.WITHER_SKULL_SPELL.get(), SpellRegistry.FIREFLY_SWARM_SPELL.get()),
                        List.of(),
                        List.of(),
                        List.of(SpellRegistry.HEARTSTOP_SPELL.get(), SpellRegistry.BLIGHT_SPELL.get())
                )
                .setSingleUseSpell(SpellRegistry.RAISE_DEAD_SPELL.get(), 100 * 20, 150 * 20, 1, 4));

        this.goalSelector.addGoal(2, new UndeadChaosGoal(this, this::getSummoner, 10.0, 5 * 20));
        this.goalSelector.addGoal(10, new WitherifyGoal(this));
    }

    public static AttributeSupplier.Builder prepareAttributes()
    {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D);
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
        return item.is(ItemRegistry.BLOOD_VIAL.get()) || item.is(Items.BONE);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (getSummoner() != null){
            MagicManager.spawnParticles(level, new BlastwaveParticleOptions(SchoolRegistry.ELDRITCH.get().getTargetingColor(), 2f),
                    this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_NECROMANCER_TRIGGER.get().trigger(player);
    }

    /**
     * A one-shot goal: canUse counts up while the summoner exists, start does the work and resets
     * the counter, and canContinueToUse returning false stops it right after.
     */
    protected class UndeadChaosGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final Supplier<LivingEntity> petOwner;
        private final double range;
        private final int interval; // 100 ticks = 5 segundos
        private int tickCounter;

        public UndeadChaosGoal(AbstractSpellCastingPet pet, Supplier<LivingEntity> owner, double range, int interval) {
            this.pet = pet;
            this.petOwner = owner;
            this.range = range;
            this.interval = interval;
            this.tickCounter = 0;
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = this.petOwner.get();
            if (owner == null) {
                return false;
            }
            // The counter advances only while an owner exists and while the goal is idle, since
            // the selector asks canUse of goals that are not running; with interval 100 the
            // hundredth such call returns true.
            this.tickCounter++;
            return this.tickCounter >= this.interval;
        }

        @Override
        public boolean canContinueToUse() {
            return false; // Se ejecuta una vez y termina inmediatamente
        }

        @Override
        public void start() {
            this.tickCounter = 0; // Reiniciar el contador

            // The animation is requested before the client-side check, so it fires on either side,
            // while the searches and retargeting below happen only on the server.
            triggerAnim("interact_controller", "interact");
            Level level = this.pet.level();
            if (level.isClientSide) {
                return; // Solo ejecutar en el servidor
            }

            // The owner is read again and excluded from both searches, so this goal never points
            // an undead at the summoner.
            LivingEntity owner = this.petOwner.get();
            // Paso 1: Obtener entidades undead cercanas que no están en la blacklist, excluyendo al owner
            List<LivingEntity> undeadEntities = level.getEntitiesOfClass(LivingEntity.class,
                    this.pet.getBoundingBox().inflate(this.range),
                    entity -> entity != this.pet && entity != owner &&
                            entity.getType().is(EntityTypeTags.UNDEAD) &&
                            !entity.getType().is(ModTags.NECROMANCER_BLACKLIST));
            if (undeadEntities.isEmpty()) {
                return; // No hacer nada si no hay undead
            }

            // Paso 2: Obtener todas las entidades cercanas (incluyendo undead, no-undead, blacklisted, pero excluyendo a la mascota y al owner)
            List<LivingEntity> potentialTargets = level.getEntitiesOfClass(LivingEntity.class,
                    this.pet.getBoundingBox().inflate(this.range),
                    entity -> entity != this.pet && entity != owner);
            if (potentialTargets.isEmpty()) {
                return; // No hacer nada si no hay objetivos
            }

            // Paso 3: Para cada mob físico en undeadEntities, asignar un target válido
            for (LivingEntity undead : undeadEntities) {
                // Only mobs can take a target, so other living undead are skipped. Magic summons
                // are retargeted only when their summoner is set and is neither the owner nor this
                // pet, leaving the pair's own summons and summoner-less ones alone.
                if (undead instanceof Mob mob) { // Es un mob físico
                    if (undead instanceof IMagicSummon magicSummon) {
                        // Es invocado mágicamente, verificar el creador
                        if (magicSummon.getSummoner() != null && magicSummon.getSummoner() != owner && magicSummon.getSummoner() != this.pet) {
                            selectTarget(potentialTargets, mob);
                        }
                    } else {
                        // No es invocado mágicamente
                        selectTarget(potentialTargets, mob);
                    }
                }
            }
        }

        // Método auxiliar para seleccionar un objetivo aleatorio
        private void selectTarget(List<LivingEntity> potentialTargets, Mob mob) {
            // Copies so that removing this mob does not shrink the shared list for the next
            // undead. With targets zombie, skeleton and cow, the zombie picks uniformly between
            // skeleton and cow; a list holding only the mob itself leaves its target unchanged.
            List<LivingEntity> localTargets = new ArrayList<>(potentialTargets); // Copia local
            localTargets.remove(mob); // Excluir al mob mismo
            if (!localTargets.isEmpty()) {
                Random random = new Random();
                LivingEntity randomTarget = localTargets.get(random.nextInt(localTargets.size()));
                mob.setTarget(randomTarget);
            }
        }
    }

    /**
     * Holds one skeleton from canUse until stop; tick walks the pet to it and, once close,
     * replaces it with a new wither skeleton at the same spot. As an inner class, triggerAnim and
     * the level used for particles resolve to the enclosing pet.
     */
    protected class WitherifyGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private Skeleton skeleton;

        public WitherifyGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (this.skeleton != null) {
                return false;
            }

            // Picks the nearest Skeleton within 15 blocks beyond the bounding box, with no further
            // filter; wither skeletons are a separate class, so a converted mob is not picked
            // again.
            this.skeleton = this.pet.level().getEntitiesOfClass(Skeleton.class,
                            this.pet.getBoundingBox().inflate(15.0D)).stream()
                    .min(Comparator.comparingDouble(this.pet::distanceTo))
                    .orElse(null);

            return this.skeleton != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Discarding the skeleton in tick makes it no longer alive, ending the goal after one
            // conversion.
            return this.skeleton != null && this.skeleton.isAlive();
        }

        @Override
        public void start() {
            this.pet.getNavigation().moveTo(this.skeleton, 1.0D);
        }

        @Override
        public void tick() {
            if (this.skeleton == null) {
                return;
            }

            // Under 3 blocks the conversion happens in a single tick; otherwise the path is
            // re-issued to follow a moving skeleton.
            if (this.pet.distanceTo(this.skeleton) < 3.00D) {
                this.pet.getLookControl().setLookAt(this.skeleton, 10, 10);

                    triggerAnim("interact_controller", "interact");
                    // Only the position carries over from the old skeleton; finalizeSpawn uses the
                    // local difficulty at the skeleton's block, and the ServerLevel cast requires
                    // this to run on the server.
                    WitherSkeleton witherSkeleton = new WitherSkeleton(EntityType.WITHER_SKELETON, pet.level());
                    witherSkeleton.setPos(skeleton.getX(), skeleton.getY(), skeleton.getZ()); //Position it
                    witherSkeleton.finalizeSpawn((ServerLevel) pet.level(), pet.level().getCurrentDifficultyAt(skeleton.getOnPos()), MobSpawnType.MOB_SUMMONED, null);
                    pet.level().addFreshEntity(witherSkeleton);

                    // Particles read the skeleton's coordinates before it is discarded below.
                    MagicManager.spawnParticles(level, new BlastwaveParticleOptions(SchoolRegistry.ELDRITCH.get().getTargetingColor(), 2f),
                            this.skeleton.getX(), this.skeleton.getY() + 0.165f, this.skeleton.getZ(), 1, 0, 0, 0, 0, true);

                    // Discarding removes the skeleton without a death, so it drops no loot.
                    this.skeleton.remove(Entity.RemovalReason.DISCARDED);
            } else {
                this.pet.getNavigation().moveTo(this.skeleton, 1.0D);
            }
        }

        @Override
        public void stop() {
            // Nulling the field lets canUse search for the next skeleton.
            this.skeleton = null;
        }
    }
}
