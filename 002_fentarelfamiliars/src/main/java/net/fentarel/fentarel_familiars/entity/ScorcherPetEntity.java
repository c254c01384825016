/*
 * Defines a fire-aligned spell-casting familiar that fights with spells from four tags plus a
 * single-use HIKEN spell, and keeps fire resistance running on itself and a nearby summoner.
 * registerGoals hands off to the inherited initializeAttackGoal, which receives the
 * WizardAttackGoal that createAttackGoal builds. On every fifth tick, tick refreshes fire
 * resistance on a summoner within 20 horizontal blocks and gives the pet a 20-tick dose, which
 * bridges the 5-tick gap. Layer colours come from biome-based colour data at initialisation. The
 * compendium methods report the deduplicated spell set and translatable text.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.variants.FamiliarColorData;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.BiomeLayerColorData;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import org.jetbrains.annotations.Nullable;

public class ScorcherPetEntity extends AbstractTerrestrianSpellCastingPet{
    /**
     * Path inside the fentarel_familiars namespace.
     */
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/scorcher_pet.png");

    public ScorcherPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Runs after super.registerGoals, so the inherited goals come first; the argument 2 is
        // handed to the inherited initializeAttackGoal.
        initializeAttackGoal(2);
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float minQuality, float maxQuality) {
        // The spell pools are read from the SCORCHER tags each time a goal is built, so the goal
        // uses the tag contents at that moment.
        List<AbstractSpell> familiarsAttackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_ATTACK_SPELLS);
        List<AbstractSpell> familiarsDefenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_DEFENSE_SPELLS);
        List<AbstractSpell> familiarsMovementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_MOVEMENT_SPELLS);
        List<AbstractSpell> familiarsSupportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_SUPPORT_SPELLS);

        // Speed modifier 1.25 with attack interval bounds 50 and 75, fleeing allowed, and the
        // caller's quality range applied last.
        return new WizardAttackGoal(this, 1.25, 50, 75)
                .setSpells(familiarsAttackSpells, familiarsDefenseSpells, familiarsMovementSpells, familiarsSupportSpells)
                .setSingleUseSpell(PetSpellRegistry.HIKEN.get(), 400, 500, (int)minQuality, (int)maxQuality)
                .setAllowFleeing(true)
                .setSpellQuality(minQuality, maxQuality);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.SCORCHER_TRINKET.get();
    }

    @Override
    protected boolean hasSitAnimation() {
        return true;
    }

    /**
     * Differs from the plague familiar only in health (40 instead of 50) and movement speed (0.25
     * instead of 0.2).
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25F);
    }

    /**
     * Adds no synced fields of its own; only the parent's data is defined.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    /**
     * Persistence is inherited unchanged; no extra NBT keys are written or read here.
     */
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
    }

    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
    }

    /**
     * Returns false whatever fire ticks the entity has, so any logic that asks isOnFire sees this
     * pet as not burning.
     */
    public boolean isOnFire() {
        return false;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(16672577);
    }

    @Override
    public int getEyeDyeLayerSlot() {
        // Eye dye sits on layer 1; no sneaking eye slot is overridden here.
        return 1;
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // The burst plays only for instances that have a summoner; a pet without one enters the
        // level with no particle.
        if(getSummoner() != null){
            // One blastwave particle of size 2 in the fire school's targeting colour, raised 0.165
            // blocks above the feet, with zero spread and speed.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.FIRE.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    public void tick() {
        super.tick();

        // Every 5 ticks reapply the effects
        if (tickCount % 5 == 0) {
            // Keep fire resistance on the owner within 20 blocks
            if (getSummoner() != null) {
                // Out of range, the summoner's existing fire resistance is left to run down; only
                // the pet's own dose below keeps renewing.
                if (HelperMethods.horizontalDistanceSqr(getSummoner(), this.position()) < 400) {
                    if(getSummoner().hasEffect(MobEffects.FIRE_RESISTANCE)){
                        // Refreshes only when fewer than 500 ticks remain. For example, with 380
                        // ticks left the new instance lasts 500 - 380 = 120 ticks; merging with
                        // the active instance is left to addEffect.
                        if(getSummoner().getEffect(MobEffects.FIRE_RESISTANCE).getDuration() < 500){
                            getSummoner().addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 500-getSummoner().getEffect(MobEffects.FIRE_RESISTANCE).getDuration(), 0, false, false, true));
                        }
                    }else{
                        // A summoner without fire resistance gets a full 500-tick level-one
                        // instance: not ambient, particles hidden, icon shown.
                        getSummoner().addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 500, 0, false, false, true));
                    }
                }
            }

            // Apply to self
            this.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20, 0, false, false, true));
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        // Fires the scorcher-specific taming criterion for the given player.
        CriteriaTriggersRegistry.TAMING_SCORCHER_TRIGGER.get().trigger(player);
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        return AttributeRegistry.FIRE_SPELL_POWER;
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    protected void initializeLayerColors(LevelReader level, @Nullable MobSpawnType reason){
        // Colours come from the shared SCORCHER biome colour data applied against the level. The
        // spawn reason is ignored, so every spawn path is handled the same way.
        BiomeLayerColorData scorcherColorData = FamiliarColorData.SCORCHER;

        scorcherColorData.applyTo(this, level);
    }

    @Override
    public boolean canWearCosmeticHat() {return true;}

    // Compendia methods
    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // These are the same four tag reads as in createAttackGoal, so the compendium matches the
        // attack goal only while both read the same tags.
        List<AbstractSpell> familiarsAttackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_ATTACK_SPELLS);
        List<AbstractSpell> familiarsDefenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_DEFENSE_SPELLS);
        List<AbstractSpell> familiarsMovementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_MOVEMENT_SPELLS);
        List<AbstractSpell> familiarsSupportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SCORCHER_SUPPORT_SPELLS);
        List<AbstractSpell> allSpells = new ArrayList<>();

        allSpells.addAll(familiarsAttackSpells);
        allSpells.addAll(familiarsDefenseSpells);
        allSpells.addAll(familiarsMovementSpells);
        allSpells.addAll(familiarsSupportSpells);
        // HIKEN is appended so that it appears even when no tag contains it.
        allSpells.add(PetSpellRegistry.HIKEN.get());
        // distinct keeps the first occurrence in list order. If HIKEN is also in a tag, it stays
        // at that position and the appended copy is dropped.
        return allSpells.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.description")
        );
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.obtaining")
        );
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        // A mutable list holding two abilities in display order, each given as a name key and a
        // description key.
        List<CompendiumAbility> abilities = new ArrayList<>();

        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.ability.molten_heart"),
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.ability.molten_heart.desc")
        ));

        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.ability.heatproof"),
                Component.translatable("compendium.fentarel_familiars.scorcher_pet.ability.heatproof.desc")
        ));

        return abilities;
    }
}
