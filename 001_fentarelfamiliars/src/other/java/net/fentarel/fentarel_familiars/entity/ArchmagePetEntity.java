/*
 * Defines a tamed flying spellcasting familiar that fights with a wizard attack goal, removes
 * nearby shulker bullets, and periodically rerolls scrolls on pedestals near its summoner.
 * registerGoals and restoreMovementGoals both install the attack goal at priority 2 and the reroll
 * goal at priority 3, and clearMovementGoals removes both kinds by type, so these three methods
 * must stay in step. The inner reroll goal reads the summoner through a supplier and scans a cube
 * of blocks around that summoner for the closest pedestal holding a scroll. It then swaps that
 * scroll for a random new one of the same rarity, or of the next higher rarity 5% of the time.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.block.pedestal.PedestalTile;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.item.Scroll;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.BlockRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.entity.generic.AbstractFlyingSpellCastingPet;
import net.fentarel.fentarel_familiars.entity.generic.AbstractSpellCastingPet;
import net.fentarel.fentarel_familiars.registry.CriteriaTriggersRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ArchmagePetEntity extends AbstractFlyingSpellCastingPet {
    public static final ResourceLocation textureResource = new ResourceLocation("fentarel_familiars", "textures/entity/archmage_pet.png");

    public ArchmagePetEntity(EntityType<? extends AbstractFlyingSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * The spell lists and single-use spell here must match the copy in restoreMovementGoals,
     * because that method rebuilds the goal from scratch after clearMovementGoals has removed it.
     */
    @Override
    protected void registerGoals(){
        super.registerGoals();

        //Main Attack Goal
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1, 30, 40)
                .setSpells(
                        List.of(
                                SpellRegistry.MAGIC_MISSILE_SPELL.get(),
                                SpellRegistry.FIREBOLT_SPELL.get(),
                                SpellRegistry.ICICLE_SPELL.get(),
                                SpellRegistry.GUIDING_BOLT_SPELL.get(),
                                SpellRegistry.ELDRITCH_BLAST_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.GUST_SPELL.get(),
                                SpellRegistry.SHIELD_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.EVASION_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.RAY_OF_FROST_SPELL.get(), 160, 300, 3, 5)
        .setIsFlying());
        // The reroll goal searches within 10 blocks of the summoner every 200 ticks, while the
        // copy added in restoreMovementGoals waits 600 ticks, so the interval depends on which
        // path installed the goal.
        this.goalSelector.addGoal(3, new RerollScrollGoal(this, this::getSummoner, 10, 200));
    }

    @Override
    protected void clearMovementGoals(){
        super.clearMovementGoals();
        // Matching by goal type removes every instance added by registerGoals or
        // restoreMovementGoals; a new goal type added there needs a matching check here or it
        // would be stacked again on each restore.
        this.goalSelector.removeAllGoals(goal -> goal instanceof WizardAttackGoal || goal instanceof RerollScrollGoal);
    }

    @Override
    protected void restoreMovementGoals(){
        super.restoreMovementGoals();

        //Main Attack Goal
        this.goalSelector.addGoal(2, new WizardAttackGoal(this, 1, 30, 40)
                .setSpells(
                        List.of(
                                SpellRegistry.MAGIC_MISSILE_SPELL.get(),
                                SpellRegistry.FIREBOLT_SPELL.get(),
                                SpellRegistry.ICICLE_SPELL.get(),
                                SpellRegistry.GUIDING_BOLT_SPELL.get(),
                                SpellRegistry.ELDRITCH_BLAST_SPELL.get()
                        ),
                        List.of(
                                SpellRegistry.GUST_SPELL.get(),
                                SpellRegistry.SHIELD_SPELL.get()
                        ),
                        List.of(),
                        List.of(
                                SpellRegistry.EVASION_SPELL.get()
                        )
                ).setSingleUseSpell(SpellRegistry.RAY_OF_FROST_SPELL.get(), 160, 300, 3, 5)
        .setIsFlying());
        this.goalSelector.addGoal(3, new RerollScrollGoal(this, this::getSummoner, 10, 600));
    }

    /**
     * Builds on the base living attributes, with separate flying and ground movement speeds.
     */
    public static AttributeSupplier.Builder prepareAttributes(){
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0f)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0f)
                .add(Attributes.MAX_HEALTH, 30.0f)
                .add(Attributes.FOLLOW_RANGE, 24.0f)
                .add(Attributes.FLYING_SPEED, 0.1f)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    public void tick(){
        super.tick();

        // Runs on the server only and only on every fifth tick, for example at tickCount 10 and 15
        // but not 11 to 14.
        if (this.tickCount % 5 == 0 && !this.level.isClientSide) {
            // inflate(10) widens the pet's box by 10 blocks on every side, so any bullet within
            // that enlarged box is caught.
            List<ShulkerBullet> bullets = this.level.getEntitiesOfClass(ShulkerBullet.class, this.getBoundingBox().inflate(10));
            if (!bullets.isEmpty()) {
                // The animation plays once per sweep, not once per bullet.
                this.triggerAnim("interact_controller","interact" );
                for (ShulkerBullet bullet : bullets) {
                    // Particles are spawned at the bullet's position before the bullet is
                    // discarded.
                    MagicManager.spawnParticles(this.level(), ParticleTypes.POOF, bullet.getX(), bullet.getY(), bullet.getZ(), 25, 0.4, 0.8, 0.4, 0.03, false);
                    bullet.remove(Entity.RemovalReason.DISCARDED);
                }
            }
        }
    }

    /**
     * These three overrides only delegate and add no synced fields or saved data of their own.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder){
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
    protected boolean isFood(ItemStack pStack) {
        // Only magic cloth counts as food for this pet.
        return pStack.is(ItemRegistry.MAGIC_CLOTH.get());
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // The ice-coloured blastwave appears only when the pet enters the level with a summoner
        // set, slightly above its feet.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(this.level, new BlastwaveParticleOptions(SchoolRegistry.ICE.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player){
        CriteriaTriggersRegistry.TAMING_ARCHMAGE_TRIGGER.get().trigger(player);
    }

    /**
     * A non-static inner class, so it can call triggerAnim and use level on the enclosing pet
     * while it reads the pet's state through controllerEntity.
     */
    protected class RerollScrollGoal extends Goal {
        private final AbstractSpellCastingPet controllerEntity;
        private final Supplier<LivingEntity> targetEntity;
        private final int radius;
        private final int interval;
        private int tickCounter;

        public RerollScrollGoal(AbstractSpellCastingPet controllerEntity, Supplier<LivingEntity> targetEntity, int radius, int interval) {
            this.controllerEntity = controllerEntity;
            this.targetEntity = targetEntity;
            this.radius = radius;
            this.interval = interval;
            this.tickCounter = 0;
            // No flags are claimed, so this goal runs alongside the attack and movement goals
            // instead of competing with them.
            this.setFlags(EnumSet.noneOf(Goal.Flag.class));
        }

        @Override
        public boolean canUse() {
            // The supplier is read on every check, so a missing summoner stops the goal at once.
            LivingEntity owner = this.targetEntity.get();
            if (owner == null){
                return false;
            }
            return this.controllerEntity.isAlive()
                && owner.isAlive();
        }

        @Override
        public void tick() {
            // The counter stops at interval instead of growing, and it is reset only after a
            // successful reroll, so while no scroll pedestal is in range the full scan repeats on
            // every tick.
            if (tickCounter < interval) {
                tickCounter++;
            }

            if (tickCounter >= interval) {
                LivingEntity owner = this.targetEntity.get();
                // The search is centred on the summoner's block, not on the pet.
                BlockPos controllerPos = owner.blockPosition();
                PedestalTile nearestPedestal = null;
                double minDistance = Double.MAX_VALUE;

                // Both bounds are inclusive, so a radius of 10 checks 21 × 21 × 21 = 9261
                // positions per scan.
                for (int x = -this.radius; x <= radius; x++) {
                    for (int y = -this.radius; y <= radius; y++) {
                        for (int z = -this.radius; z <= radius; z++) {
                            BlockPos currentPos = controllerPos.offset(x, y, z);
                            BlockState blockState = controllerEntity.level().getBlockState(currentPos);
                            if (blockState.is(BlockRegistry.PEDESTAL_BLOCK)) {
                                PedestalTile pedestal = (PedestalTile) controllerEntity.level().getBlockEntity(currentPos);
                                // A pedestal qualifies only if its block entity exists and holds a
                                // non-empty scroll.
                                if (pedestal != null && pedestal.getHeldItem() != null && !pedestal.getHeldItem().isEmpty() && pedestal.getHeldItem().getItem() instanceof Scroll) {
                                    // Squared distance avoids a square root; because the
                                    // comparison is strict, the first pedestal found wins a tie.
                                    double distance = controllerPos.distSqr(currentPos);
                                    if (distance < minDistance) {
                                        minDistance = distance;
                                        nearestPedestal = pedestal;
                                    }
                                }
                            }
                        }
                    }
                }

                if (nearestPedestal != null) {
                    // The old block state is captured before the item changes so that
                    // sendBlockUpdated can compare the old and new states.
                    BlockState prevState = nearestPedestal.getBlockState();
                    ItemStack item = nearestPedestal.getHeldItem();
                    // The new scroll's rarity is based on the first spell stored in the old
                    // scroll.
                    SpellData spellData = ISpellContainer.get(item).getSpellAtIndex(0);
                    ArchmagePetEntity.this.triggerAnim("interact_controller","interact" );

                    ItemStack finalItem = getResultSpell(spellData.getRarity());
                    SpellData spellDataFinal = ISpellContainer.get(finalItem).getSpellAtIndex(0);
                    nearestPedestal.setHeldItem(finalItem);
                    BlockState nextState = nearestPedestal.getBlockState();
                    // Flag 2 sends the pedestal change to clients so the displayed scroll updates.
                    ArchmagePetEntity.this.level.sendBlockUpdated(nearestPedestal.getBlockPos(), prevState, nextState, 2);
                    // This local radius is the blastwave size and hides the search radius field.
                    float radius = 2;

                    // The blastwave takes the colour of the new spell's school and appears one
                    // block above the pedestal's centre.
                    MagicManager.spawnParticles(ArchmagePetEntity.this.level, new BlastwaveParticleOptions(spellDataFinal.getSpell().getSchoolType().getTargetingColor(), radius), nearestPedestal.getBlockPos().getCenter().x, nearestPedestal.getBlockPos().getCenter().y + 1, nearestPedestal.getBlockPos().getCenter().z, 1, 0, 0, 0, 0, true);
                    // Restarting the counter makes the next reroll wait a full interval.
                    tickCounter = 0;
                }
            }
        }

        /**
         * Builds a one-item scroll holding a random enabled spell at the minimum level for the
         * chosen rarity.
         */
        private ItemStack getResultSpell(SpellRarity rarity){
            ItemStack resultStack = new ItemStack(ItemRegistry.SCROLL.get());
            resultStack.setCount(1);

            // The filter keeps spells that can be crafted or looted, plus Summon Shadow even when
            // neither applies.
            List<AbstractSpell> spells = SpellRegistry.getEnabledSpells();
            //Keep only craftable or lootable spells, plus Summon Shadow
            List<AbstractSpell> finalSpells = spells.stream()
                    .filter(spell -> spell.allowCrafting() || spell.allowLooting() || spell.equals(PetSpellRegistry.SUMMON_SHADOW.get()))
                    .toList();
            boolean spellSelected = false;

            //5% chance for the next higher rarity
            Random random = new Random();
            // nextInt(100) returns 0 to 99, so values 0 to 4 give a 5-in-100 chance of an upgrade.
            int chance = random.nextInt(100);
            if (chance < 5){
                // Legendary is excluded because there is no rarity above it; any other rarity
                // moves to the one whose value is one higher.
                if (!(rarity == SpellRarity.LEGENDARY)){
                    int rarityValue = rarity.getValue()+1;
                    rarity = Arrays.stream(SpellRarity.values())
                            .filter(rarityAux -> rarityAux.getValue() == rarityValue)
                            .findFirst()
                            .get();
                }
            }

            //Loop to get a valid spell for the selected rarity. We loop, in case the spell doesn't allow the rarity.
            while (!spellSelected){
                // Spells are drawn until one's allowed rarity range covers the target, so a spell
                // with minimum 1 and maximum 3 is accepted for rarity value 2 and redrawn for
                // value 4.
                Random spellRandom = new Random();
                int randomSpellIndex = spellRandom.nextInt(finalSpells.size());
                AbstractSpell spell = finalSpells.get(randomSpellIndex);
                if (spell.getMaxRarity() >= rarity.getValue() && spell.getMinRarity() <= rarity.getValue()){
                    // The spell is written into resultStack at the lowest level that yields the
                    // chosen rarity.
                    ISpellContainer.createScrollContainer(spell, spell.getMinLevelForRarity(rarity), resultStack);
                    spellSelected = true;
                }
            }

            return resultStack;
        }

        @Override
        public boolean canContinueToUse() {
            // Continuing uses the same test as starting, so the goal stops once the pet or its
            // summoner dies or the summoner becomes null.
            return this.canUse();
        }
    }
}
