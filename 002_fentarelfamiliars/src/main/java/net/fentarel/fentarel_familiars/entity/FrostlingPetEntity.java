/*
 * Makes an ice-school spell-casting familiar that fights with spells from four tag-defined pools
 * and keeps a rare Ice Age spell for one-off casts. Every 8 ticks, tick() clears chill and
 * freezing from the pet and from a summoner within 20 blocks horizontally. It also calls
 * applyFrostWalkerEffect for both, which turns still water under them into melting frosted ice.
 * When added to a level with a summoner, it plays an ice-coloured blastwave. Taming fires this
 * familiar's own advancement trigger, and the pet itself cannot freeze.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.ClimbOnTopOfPowderSnowGoal;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.jetbrains.annotations.Nullable;

public class FrostlingPetEntity extends AbstractTerrestrianSpellCastingPet {

    /**
     * Public so rendering code can read it; the namespace and path must match the texture file
     * under the mod's assets.
     */
    public static final ResourceLocation textureResource = ResourceLocation
            .fromNamespaceAndPath("fentarel_familiars", "textures/entity/frostling_pet.png");

    public FrostlingPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        // The base goals are registered first. The attack goal then goes in at priority 2, and
        // powder-snow climbing at priority 1, which the goal selector prefers because a lower
        // number wins.
        super.registerGoals();
        initializeAttackGoal(2);
        this.goalSelector.addGoal(1, new ClimbOnTopOfPowderSnowGoal(this, this.level()));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        // The spell pools are read from the tags each time the goal is built, so changing a tag's
        // contents changes what the pet can cast.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.FROSTLING_SUPPORT_SPELLS);

        // The arguments are a movement speed modifier of 1.25 and bounds of 40 to 60 ticks between
        // attacks.
        return new WizardAttackGoal(this, 1.25, 40, 60).setSpells(
                attackSpells,
                defenseSpells,
                movementSpells,
                supportSpells)
                .setSingleUseSpell(PetSpellRegistry.ICE_AGE.get(), 400, 600, (int) min, (int) max)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.FROSTLING_TRINKET.get();
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    /**
     * The save and synced-data overrides only delegate, so this entity keeps no state of its own
     * beyond the base class.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);

    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // The blastwave appears only when a summoner is set, so a pet with no summoner arrives
        // silently. The 0.165 lift keeps the ring just above the ground.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(this.level(), new BlastwaveParticleOptions(SchoolRegistry.ICE.get().getTargetingColor(), 2f), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_FROSTLING_TRIGGER.get().trigger(player);
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    @Nullable
    @Override
    public Holder<Attribute> getPreferredPowerAttribute() {
        return AttributeRegistry.ICE_SPELL_POWER;
    }

    @Override
    public void tick() {
        super.tick();

        // The work runs every 8th tick to limit block scans. The 400 bound is a squared distance,
        // so the summoner must be within 20 blocks horizontally.
        if(tickCount % 8 == 0){
            if(getSummoner() != null && HelperMethods.horizontalDistanceSqr(this.getSummoner(), this.position()) < 400f){
                if(getSummoner().hasEffect(MobEffectRegistry.CHILLED)){
                    getSummoner().removeEffect(MobEffectRegistry.CHILLED);
                }
                applyFrostWalkerEffect(getSummoner());
                // Resetting frozen ticks and the powder-snow flag stops freezing damage building
                // up even while the summoner stands in powder snow.
                getSummoner().setTicksFrozen(0);
                getSummoner().setIsInPowderSnow(false);
            }

            // The pet clears Chilled and frost from itself every cycle, whether or not a summoner
            // is near.
            removeEffect(MobEffectRegistry.CHILLED);
            setTicksFrozen(0);

            applyFrostWalkerEffect(this);
        }
    }

    // Turns still water right below the entity into frosted ice, like the Frost Walker enchantment
    private void applyFrostWalkerEffect(LivingEntity entity) {
        if (entity.onGround()) {
            BlockState blockState = Blocks.FROSTED_ICE.defaultBlockState();
            float radius = 2.0F;
            BlockPos blockPos = entity.blockPosition();

            // The scan covers a 5×5 layer one block below the feet, and the distance check trims
            // it to a disc. With feet centred on a block top, the block directly under sits 0.5
            // away and a diagonal neighbour sqrt(1+1+0.25)=1.5 away, so both count. A block two
            // along sits sqrt(4+0.25)≈2.06 away and is skipped, leaving a 3×3 patch.
            for(BlockPos blockPos2 : BlockPos.betweenClosed(blockPos.offset(-2, -1, -2), blockPos.offset(2, -1, 2))) {
                if (blockPos2.closerToCenterThan(entity.position(), (double)radius)) {
                    BlockState currentState = this.level().getBlockState(blockPos2);
                    // Only full source water, with level 0, and with empty space above is
                    // converted, so flowing water and submerged blocks stay as they are.
                    if (currentState.getBlock() == Blocks.WATER && currentState.getValue(LiquidBlock.LEVEL) == 0 && this.level().isEmptyBlock(blockPos2.above())) {
                        // The unobstructed check stops ice from being placed inside an entity
                        // standing in that cell.
                        if (currentState.canSurvive(this.level(), blockPos2) && this.level().isUnobstructed(blockState, blockPos2, CollisionContext.empty())) {
                            this.level().setBlockAndUpdate(blockPos2, blockState);
                            // A tick is scheduled 60 to 120 ticks ahead so the frosted ice starts
                            // ageing and melting back into water, as it does under Frost Walker.
                            this.level().scheduleTick(blockPos2, Blocks.FROSTED_ICE, Mth.nextInt(this.random, 60, 120));
                        }
                    }
                }
            }
        }
    }
}
