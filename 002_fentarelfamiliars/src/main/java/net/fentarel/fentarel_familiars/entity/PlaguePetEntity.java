/*
 * Defines a nature-aligned spell-casting familiar that fights with spells drawn from four tags
 * plus a one-off heal, and protects itself and a nearby summoner. registerGoals hands off to the
 * inherited initializeAttackGoal, which receives the WizardAttackGoal that createAttackGoal builds
 * from the tag lists. On every eighth tick, tick strips poison from the pet and from a summoner
 * within 20 horizontal blocks, then tops up spider aspect on both. The pet's own 15-tick dose
 * outlasts the 8-tick gap between renewals. The compendium methods report the same spells,
 * deduplicated, with translatable description, obtaining and ability text.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PlaguePetEntity extends AbstractTerrestrianSpellCastingPet{
    /**
     * Texture path for this familiar, under the fentarel_familiars namespace.
     */
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/plague_pet.png");

    /**
     * Dye layer indices returned by getEyeDyeLayerSlot (1) and getSneakingEyeDyeLayerSlot (2).
     */
    public static final int EYES_LAYER=1;
    public static final int LANTERN_LAYER=2;

    public PlaguePetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Runs after super.registerGoals, so the inherited goals are registered first; the
        // argument 2 is handed to the inherited initializeAttackGoal.
        initializeAttackGoal(2);
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float minQuality, float maxQuality) {
        // The spell pools are read from the PLAGUE tags each time the goal is built, so the goal
        // uses whatever the tags hold at that moment.
        List<AbstractSpell> familiarsAttackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_ATTACK_SPELLS);
        List<AbstractSpell> familiarsDefenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_DEFENSE_SPELLS);
        List<AbstractSpell> familiarsMovementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_MOVEMENT_SPELLS);
        List<AbstractSpell> familiarsSupportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_SUPPORT_SPELLS);

        // Speed modifier 1.25 with attack interval bounds 50 and 75; the heal is added as a
        // single-use spell with the fixed arguments shown, fleeing is allowed, and the caller's
        // quality range is applied last.
        return new WizardAttackGoal(this, 1.25, 50, 75)
                .setSpells(familiarsAttackSpells, familiarsDefenseSpells, familiarsMovementSpells, familiarsSupportSpells)
                .setSingleUseSpell(SpellRegistry.HEAL_SPELL.get(), 400, 500, 4, 5)
                .setAllowFleeing(true)
                .setSpellQuality(minQuality, maxQuality);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.PLAGUE_TRINKET.get();
    }

    @Override
    protected boolean hasSitAnimation() {
        return true;
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 50.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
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

    @Override
    public int getEyeDyeLayerSlot() {
        return EYES_LAYER;
    }

    /**
     * The sneaking slot points at the lantern layer index rather than a separate eye layer.
     */
    @Override
    public int getSneakingEyeDyeLayerSlot() {
        return LANTERN_LAYER;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(8773722);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // The burst plays only for instances that have a summoner; a pet without one enters the
        // level with no particle.
        if(getSummoner() != null){
            // One blastwave particle of size 2 in the nature school's targeting colour, raised
            // 0.165 blocks above the feet, with zero spread and speed.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.NATURE.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    public void tick() {
        super.tick();

        // Every 8 ticks reapply the effects
        if (tickCount % 8 == 0) {
            // Clean effects for the owner at 20 blocks
            if (getSummoner() != null) {
                if (HelperMethods.horizontalDistanceSqr(getSummoner(), this.position()) < 400) {
                    // Only an in-range summoner loses poison; the pet's own poison is cleared on
                    // every eighth tick regardless of distance.
                    if(getSummoner().hasEffect(MobEffects.POISON)){
                        getSummoner().removeEffect(MobEffects.POISON);
                    }
                }
            }

            // Clean its own effects
            this.removeEffect(MobEffects.POISON);

            // The range check is repeated, so spider aspect is kept up only while the summoner
            // stays within the same 20-block radius; out of range, the summoner's current effect
            // runs down.
            if(getSummoner() != null){
                if (HelperMethods.horizontalDistanceSqr(getSummoner(), this.position()) < 400) {
                    if(getSummoner().hasEffect(MobEffectRegistry.SPIDER_ASPECT)){
                        // Tops up only when fewer than 500 ticks remain. For example, with 420
                        // ticks left the added instance lasts 500 - 420 = 80 ticks; how it merges
                        // with the running instance is up to addEffect.
                        if(getSummoner().getEffect(MobEffectRegistry.SPIDER_ASPECT).getDuration() < 500){
                            getSummoner().addEffect(new MobEffectInstance(MobEffectRegistry.SPIDER_ASPECT, 500-getSummoner().getEffect(MobEffectRegistry.SPIDER_ASPECT).getDuration(), 0, false, false, true));
                        }
                    }else{
                        // A summoner without the effect gets a full 500-tick level-one instance:
                        // not ambient, particles hidden, icon shown.
                        getSummoner().addEffect(new MobEffectInstance(MobEffectRegistry.SPIDER_ASPECT, 500, 0, false, false, true));
                    }
                }
            }

            // Apply to self
            this.addEffect(new MobEffectInstance(MobEffectRegistry.SPIDER_ASPECT, 15, 0, false, false, true));
        }
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        return AttributeRegistry.NATURE_SPELL_POWER;
    }

    // Compendia methods
    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // These are the same four tag reads as in createAttackGoal, so the compendium matches the
        // attack goal only while both read the same tags.
        List<AbstractSpell> familiarsAttackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_ATTACK_SPELLS);
        List<AbstractSpell> familiarsDefenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_DEFENSE_SPELLS);
        List<AbstractSpell> familiarsMovementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_MOVEMENT_SPELLS);
        List<AbstractSpell> familiarsSupportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.PLAGUE_SUPPORT_SPELLS);
        List<AbstractSpell> allSpells = new ArrayList<>();

        allSpells.addAll(familiarsAttackSpells);
        allSpells.addAll(familiarsDefenseSpells);
        allSpells.addAll(familiarsMovementSpells);
        allSpells.addAll(familiarsSupportSpells);
        // The heal is appended so that it appears even when no tag contains it.
        allSpells.add(SpellRegistry.HEAL_SPELL.get());
        // distinct keeps the first occurrence in list order. If the heal is also in the support
        // tag, it stays at its support position and the appended copy is dropped.
        return allSpells.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.plague_pet.description")
        );
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.plague_pet.obtaining")
        );
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        // A mutable list holding one ability, whose name and description are translation keys.
        List<CompendiumAbility> abilities = new ArrayList<>();

        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.plague_pet.ability.poison_blood"),
                Component.translatable("compendium.fentarel_familiars.plague_pet.ability.poison_blood.desc")
        ));

        return abilities;
    }
}
