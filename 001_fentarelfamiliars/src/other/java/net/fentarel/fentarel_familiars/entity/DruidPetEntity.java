/*
 * A tameable spell-casting pet that fights with nature spells, bone-meals plants around itself for
 * a player summoner, and walks up to nearby adult animals to put them into love mode. Saplings
 * count as its food. registerGoals and restoreMovementGoals add the same three goals: attack at
 * priority 2, bone meal at 11 and breeding at 12. clearMovementGoals removes goals of exactly
 * those three types, so all three methods must be changed together when a goal is added or
 * altered. The bone meal goal reads the summoner through a supplier on every check, so it follows
 * whoever is the current summoner.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.generic.AbstractTerrestrianSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

public class DruidPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/druid_pet.png");

    public DruidPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setRandomImpostor();
    }

    @Override
    protected void registerGoals(){
        super.registerGoals();

        // The third spell list is empty, so the attack goal has no spells of that category to
        // cast; Root is added separately as a single-use spell with its own timing values.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.25, 100, 150)
                .setSpells(
                        List.of(
                                SpellRegistry.FIREFLY_SWARM_SPELL.get(),
                                SpellRegistry.LOB_CREEPER_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.CHAIN_CREEPER_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.OAKSKIN_SPELL.get(),
                                SpellRegistry.BLIGHT_SPELL.get(),
                                SpellRegistry.SLOW_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.ROOT_SPELL.get(), 340, 400, 8, 10));

        // Passing getSummoner as a method reference rather than its current result lets the goal
        // see a summoner that is set or changed after registration; 300 is the number of ticks
        // between bone meal pulses.
        this.goalSelector.addGoal(11, new DruidPetEntity.ApplyBonemealGoal(this, this::getSummoner, 300));

        this.goalSelector.addGoal(12, new DruidPetEntity.CustomBreedGoal(this));
    }

    @Override
    protected void clearMovementGoals() {
        super.clearMovementGoals();
        // Removal matches by class, so every goal of these three types is dropped, including any
        // added somewhere other than registerGoals or restoreMovementGoals.
        this.goalSelector.removeAllGoals(goal ->
                goal instanceof WizardAttackGoal
                        || goal instanceof ApplyBonemealGoal
                        || goal instanceof CustomBreedGoal);
    }

    @Override
    protected void restoreMovementGoals() {
        super.restoreMovementGoals();
        // Must stay identical to registerGoals so a clear-then-restore cycle gives the pet back
        // the same attack behaviour and priorities.
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1.25, 100, 150)
                .setSpells(
                        List.of(
                                SpellRegistry.FIREFLY_SWARM_SPELL.get(),
                                SpellRegistry.LOB_CREEPER_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.CHAIN_CREEPER_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.OAKSKIN_SPELL.get(),
                                SpellRegistry.BLIGHT_SPELL.get(),
                                SpellRegistry.SLOW_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.ROOT_SPELL.get(), 340, 400, 8, 10));

        this.goalSelector.addGoal(11, new DruidPetEntity.ApplyBonemealGoal(this, this::getSummoner, 300));

        this.goalSelector.addGoal(12, new DruidPetEntity.CustomBreedGoal(this));
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0f)
                .add(Attributes.MAX_HEALTH, 50.0)
                .add(Attributes.FOLLOW_RANGE, 24.0f)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
    }

    @Override
    protected boolean isFood(ItemStack item) {
        // Any item in the vanilla saplings tag counts as food for this pet.
        return item.is(ItemTags.SAPLINGS);
    }

    @Override
    public void onAddedToLevel(){
        super.onAddedToLevel();

        // The nature-coloured blastwave only plays for a pet that already has a summoner when it
        // enters the level.
        if(this.getSummoner() != null) {
            MagicManager.spawnParticles(level, new BlastwaveParticleOptions(SchoolRegistry.NATURE.get().getTargetingColor(), 2f), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_DRUID_TRIGGER.get().trigger(player);
    }

    /**
     * Picks the nearest eligible adult animal within 10 blocks, walks to it and, once within 2
     * blocks, sets it in love, so two such animals can then breed with no player feeding them.
     */
    protected class CustomBreedGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private Animal animal;

        public CustomBreedGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // While an animal is held, canUse refuses to search again; the field is only cleared
            // in stop, so a running goal never switches targets.
            if (this.animal != null) {
                return false;
            }
            // Candidates must be able to fall in love, not panic and not be babies, and their age
            // must be exactly 0, meaning no breeding cooldown is running. The nearest one by
            // distance to the pet wins, and null results when none qualify.
            this.animal = pet.level().getEntitiesOfClass(Animal.class, pet.getBoundingBox().inflate(10),
                            candidate -> candidate.canFallInLove()
                                    && !candidate.isPanicking()
                                    && !candidate.isBaby()
                                    && candidate.getAge() == 0)
                    .stream()
                    .min(Comparator.comparingDouble(pet::distanceTo))
                    .orElse(null);
            return this.animal != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Once setInLove has run, canFallInLove turns false, so the goal ends on the tick
            // after success; it also ends if the animal dies.
            return this.animal != null && this.animal.isAlive() && this.animal.canFallInLove();
        }

        @Override
        public void start() {
            pet.getNavigation().moveTo(this.animal, 1.0);
        }

        @Override
        public void tick() {
            if (this.animal == null) return;
            // Outside 2 blocks the path is re-issued every tick, because the target animal may
            // have wandered since start.
            if (pet.distanceTo(this.animal) < 2.0) {
                pet.getLookControl().setLookAt(this.animal, 10.0f, 10.0f);
                if (this.animal.canFallInLove() && this.animal.getAge() == 0) {
                    // Age and love state are checked again because another source may have bred
                    // the animal since selection; passing null records no player as the love
                    // cause.
                    this.animal.setInLove(null);
                }
            } else {
                pet.getNavigation().moveTo(this.animal, 1.0);
            }
        }

        @Override
        public void stop() {
            // Clearing the target is what lets canUse search for a new animal on the next check.
            this.animal = null;
        }
    }

    /**
     * Each time its counter reaches the interval, it tries bone meal on every block in an 11×11×11
     * cube centred on the pet, while the summoner is a living player.
     */
    protected class ApplyBonemealGoal extends Goal {
        private final AbstractSpellCastingPet controllerEntity;
        private final Supplier<LivingEntity> targetEntity;
        private final int interval;
        private int tickCounter;

        public ApplyBonemealGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int interval) {
            this.controllerEntity = controllerEntity;
            this.interval = interval;
            this.targetEntity = targetEntity;
            this.tickCounter = 0;
            // No flags means this goal never competes with movement or look goals and can run
            // alongside them.
            this.setFlags(EnumSet.noneOf(Goal.Flag.class));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = targetEntity.get();
            // Rejecting non-player summoners here is what makes the cast to Player in tick hold,
            // and the bone meal event needs a player.
            if (owner == null || !(owner instanceof Player)) {
                return false;
            }
            return controllerEntity.isAlive() && owner.isAlive();
        }

        @Override
        public void tick() {
            // With interval 300 the pulse fires on the 300th tick of running, then the counter
            // restarts at 0. The counter is not reset when the goal stops, so a paused goal
            // resumes its count.
            tickCounter++;
            if (tickCounter >= interval) {
                tickCounter = 0;

                BlockPos targetPos = controllerEntity.blockPosition();
                Level level = controllerEntity.level();
                Player player = (Player) targetEntity.get();

                DruidPetEntity.this.triggerAnim("interact_controller", "interact");

                // Each axis runs from -5 to 5 inclusive, 11 values, giving 1331 positions checked
                // per pulse.
                for (int x = -5; x <= 5; x++) {
                    for (int y = -5; y <= 5; y++) {
                        for (int z = -5; z <= 5; z++) {
                            BlockPos currentPos = targetPos.offset(x, y, z);

                            if (applyBonemeal(level, currentPos, player)) {
                                if (!level.isClientSide) {
                                    // Bone meal particle effect
                                    level.levelEvent(1505, currentPos, 15);
                                }
                            }
                        }
                    }
                }
            }
        }

        boolean applyBonemeal(Level level, BlockPos pos, Player player) {
            BlockState blockstate = level.getBlockState(pos);
            // The bone meal event is fired before any vanilla logic. If a listener cancels it,
            // that listener's success flag alone decides the result, and with it whether particles
            // play.
            BonemealEvent event = EventHooks.fireBonemealEvent(player, level, pos, blockstate, new ItemStack(Items.BONE_MEAL));
            if (event.isCanceled()) {
                return event.isSuccessful();
            } else if (blockstate.getBlock() instanceof BonemealableBlock bonemealableblock) {
                // Only blocks that say they accept bone meal in their current state are
                // considered; others return false and show no particles.
                if (bonemealableblock.isValidBonemealTarget(level, pos, blockstate)) {
                    // Grass and ferns are skipped so the area isn't flooded with plants
                    if (!(bonemealableblock instanceof TallGrassBlock) &&
                            bonemealableblock != Blocks.FERN &&
                            !(bonemealableblock instanceof GrassBlock)) {
                        // Growth is rolled and applied only on the server. True is returned even
                        // when isBonemealSuccess fails or on the client, so particles can appear
                        // without any growth.
                        if (level instanceof ServerLevel) {
                            if (bonemealableblock.isBonemealSuccess(level, level.random, pos, blockstate)) {
                                bonemealableblock.performBonemeal((ServerLevel) level, level.random, pos, blockstate);
                            }
                        }
                        return true;
                    }
                }
                // Reached for invalid targets and for the skipped grass and fern blocks.
                return false;
            } else {
                return false;
            }
        }

        @Override
        public boolean canContinueToUse() {
            // The same owner and liveness checks run on every tick, so the goal stops as soon as
            // the summoner is gone, dies or is not a player.
            return this.canUse();
        }
    }
}
