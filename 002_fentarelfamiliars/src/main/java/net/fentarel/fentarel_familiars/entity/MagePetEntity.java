/*
 * Defines a flying spell-casting familiar tied to the lightning school. It is built from base
 * attributes, AI goals and an attack goal that draws its four spell pools from tags, plus two
 * single-use spells. It also supplies compendium data that lists the same tag-derived spells, so
 * the attack goal and getCompendiumSpells must be edited together. When the pet joins a level with
 * a summoner, it marks its arrival with a lightning-coloured blastwave.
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
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractFlyingSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarColors;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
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

public class MagePetEntity extends AbstractFlyingSpellCastingPet {
    /**
     * Static, so every instance shares one location and other code can read it without an entity.
     */
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/mage_pet.png");

    public MagePetEntity(EntityType<? extends AbstractFlyingSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // This runs in the constructor, so it applies to every new instance before
        // readAdditionalSaveData is applied to one being loaded.
        this.setRandomImpostor();
    }

    @Override
    protected void registerGoals() {
        // The superclass goals are registered first, and the goals below are added to the same
        // selectors afterwards.
        super.registerGoals();
        this.initializeAttackGoal(2);

        // The list has one entry, so any pick the goal makes from it yields CHARGED. That effect
        // lasts 200 ticks at amplifier 1, with the ambient and visible flags both false.
        this.goalSelector.addGoal(2, new FamiliarGoals.ApplyRandomEffectGoal(
                this,
                this::getSummoner,
                List.of(
                        new MobEffectInstance(MobEffectRegistry.CHARGED, 200, 1, false, false)
                ),
                600
        ));
        // Priority 10 ranks below the priority-2 goal above, because a lower number wins in the
        // goal selector.
        this.goalSelector.addGoal(10, new FamiliarGoals.ThunderstrikeGoal(this));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        // The tags are resolved on every call, so spells added to or removed from these tags show
        // up the next time the goal is built.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_SUPPORT_SPELLS);

        return new FamiliarGoals.FlyingWizardAttackGoal(this, 1.0D, 40, 60)
                .setPreferredHeight(4.0f)
                .setCombatRanges(4.0f, 6.0f, 10.0f)
                .setThreatAwarenessRadius(10.0f)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setSingleUseSpell(SpellRegistry.LIGHTNING_BOLT_SPELL.get(), 160, 300, (int)min, (int)max)
                .setSingleUseSpell(PetSpellRegistry.MEGIDO.get(), 400, 500, (int)min, (int)max)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.MAGE_TRINKET.get();
    }

    /**
     * Starts from the standard living attributes and overrides them. MAX_HEALTH 20 equals ten
     * hearts, and both a flying and a ground speed are set.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.FLYING_SPEED, 0.15F)
                .add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    /**
     * This adds nothing beyond the superclass. Any new synched field would be defined here and
     * then written and read in the two save methods below.
     */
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
    public void onAddedToLevel(){
        super.onAddedToLevel();
        // A pet without a summoner spawns no burst, so only pets with an owner get the effect.
        if(this.getSummoner() != null){
            // A single blastwave in the lightning school's targeting colour, raised 0.165 above
            // the entity's feet.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.LIGHTNING.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_MAGE_TRIGGER.get().trigger(player);
    }

    @Override
    @Nullable
    public Holder<Attribute> getPreferredPowerAttribute() {
        // Although the method is annotated @Nullable, this override always returns lightning spell
        // power.
        return AttributeRegistry.LIGHTNING_SPELL_POWER;
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    protected void initializeLayerColors(LevelReader level, @Nullable MobSpawnType reason) {
        FamiliarColors.rollNaturalDye(this, reason);
    }

    @Override
    public boolean canHoldCosmeticWeapon() {
        return true;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        return 1;
    }

    @Override
    public EggColor getEggColor() {
        // The colour is a packed 0xRRGGBB value.
        return EggColor.of(0x5CFEE1);
    }

    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // These are the same four tags as in createAttackGoal, so the compendium matches the
        // spells the pet can actually cast.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.MAGE_SUPPORT_SPELLS);
        List<AbstractSpell> result = new ArrayList<>();
        result.addAll(attackSpells);
        result.addAll(defenseSpells);
        result.addAll(movementSpells);
        result.addAll(supportSpells);
        result.add(SpellRegistry.LIGHTNING_BOLT_SPELL.get());
        result.add(PetSpellRegistry.MEGIDO.get());
        // distinct() keeps the first occurrence by equals. If LIGHTNING_BOLT is already in the
        // attack tag, it stays once in the attack position, and the appended copy is dropped.
        return result.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(Component.translatable("compendium.fentarel_familiars.mage_pet.description"));
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(Component.translatable("compendium.fentarel_familiars.mage_pet.obtaining"));
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        List<CompendiumAbility> abilities = new ArrayList<>();
        // Each entry pairs a title key with a matching ".desc" key. Both must exist in the
        // language files, or the raw key text will be shown.
        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.mage_pet.ability.charge_owner"),
                Component.translatable("compendium.fentarel_familiars.mage_pet.ability.charge_owner.desc")
        ));
        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.mage_pet.ability.charge_creeper"),
                Component.translatable("compendium.fentarel_familiars.mage_pet.ability.charge_creeper.desc")
        ));
        return abilities;
    }
}
