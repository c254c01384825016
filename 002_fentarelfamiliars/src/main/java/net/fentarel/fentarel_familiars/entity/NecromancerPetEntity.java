/*
 * Defines a ground-walking spell-casting familiar that hunts Piglins and casts blood and eldritch
 * magic. Its goals, attributes and attack goal are set up the same way as a sibling familiar's,
 * but with necromancer spell tags and a single-use raise-dead spell with fixed bounds. The
 * compendium data repeats the tag-derived spells, so createAttackGoal and getCompendiumSpells must
 * stay in step. Two layer constants route eye dye to one texture layer while standing and another
 * while sneaking.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarGoals;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class NecromancerPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/necromancer_pet.png");
    /**
     * This slot is returned by getEyeDyeLayerSlot.
     */
    public static final int EYES_LAYER = 1;
    /**
     * This slot is returned by getSneakingEyeDyeLayerSlot, so a dyed eye colour moves to this
     * layer while sneaking.
     */
    public static final int SKULL_EYES_LAYER = 2;

    public NecromancerPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        // The superclass goals go in first. The attack goal and the extra goals below are added on
        // top of them.
        super.registerGoals();
        this.initializeAttackGoal(2);
        // Shares priority 2 with the attack goal and receives the summoner lazily through the
        // method reference. It takes the arguments 10.0 and 100.
        this.goalSelector.addGoal(2, new FentarelFamiliarGoals.UndeadChaosGoal(
                this,
                this::getSummoner,
                10.0,
                100
        ));
        // Priority 10, so this goal yields to every goal registered above.
        this.goalSelector.addGoal(10, new FamiliarGoals.WitherifyGoal(this));

        // Priority 6 on the target selector. The third argument, true, requires a line of sight
        // before a Piglin can be chosen as a target.
        this.targetSelector.addGoal(6, new NearestAttackableTargetGoal<>(this, Piglin.class, true));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_SUPPORT_SPELLS);

        // This uses the plain WizardAttackGoal, not a flying variant, which fits the terrestrial
        // base class.
        return new WizardAttackGoal(this, 1.0D, 60, 100)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setSingleUseSpell(SpellRegistry.RAISE_DEAD_SPELL.get(), 2000, 3000, 1, 4)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.NECROMANCER_TRINKET.get();
    }

    /**
     * Health is 30 here, which is 15 hearts. No FLYING_SPEED is added because the pet only moves
     * on the ground.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
                .add(Attributes.MAX_HEALTH, 30.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.2D);
    }

    /**
     * This adds nothing beyond the superclass. New synched or saved fields belong in these three
     * methods, which must use matching keys.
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
        // The burst appears only when the pet has a summoner.
        if(this.getSummoner() != null){
            // The particle takes the eldritch school's targeting colour, even though the preferred
            // power attribute below is blood.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.ELDRITCH.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_NECROMANCER_TRIGGER.get().trigger(player);
    }

    @Override
    @Nullable
    public Holder<Attribute> getPreferredPowerAttribute() {
        // Although the method is annotated @Nullable, this override always returns blood spell
        // power.
        return AttributeRegistry.BLOOD_SPELL_POWER;
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    public boolean canWearCosmeticHat() {
        return true;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        return EYES_LAYER;
    }

    @Override
    public int getSneakingEyeDyeLayerSlot() {
        // While sneaking, eye dye goes to layer 2 instead of layer 1.
        return SKULL_EYES_LAYER;
    }

    @Override
    public EggColor getEggColor() {
        // The colour is a packed 0xRRGGBB value.
        return EggColor.of(0x175E6F);
    }

    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // These must match the tags in createAttackGoal, or the compendium will list spells that
        // differ from the ones actually cast.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.NECROMANCER_SUPPORT_SPELLS);
        List<AbstractSpell> result = new ArrayList<>();
        result.addAll(attackSpells);
        result.addAll(defenseSpells);
        result.addAll(movementSpells);
        result.addAll(supportSpells);
        result.add(SpellRegistry.RAISE_DEAD_SPELL.get());
        // distinct() removes duplicates. For example, a RAISE_DEAD already in the support tag
        // keeps its support position, and the appended copy is dropped.
        return result.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(Component.translatable("compendium.fentarel_familiars.necromancer_pet.description"));
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(Component.translatable("compendium.fentarel_familiars.necromancer_pet.obtaining"));
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        List<CompendiumAbility> abilities = new ArrayList<>();
        // The two entries correspond to the UndeadChaosGoal and WitherifyGoal registered in
        // registerGoals. Each entry needs a title key and a ".desc" key in the language files.
        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.necromancer_pet.ability.undead_chaos"),
                Component.translatable("compendium.fentarel_familiars.necromancer_pet.ability.undead_chaos.desc")
        ));
        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.necromancer_pet.ability.witherify"),
                Component.translatable("compendium.fentarel_familiars.necromancer_pet.ability.witherify.desc")
        ));
        return abilities;
    }

    @Override
    public float getCompendiumPreviewOffsetX() {
        // A negative value shifts the compendium preview model left along X.
        return -0.1f;
    }

    @Override
    protected boolean hasSitAnimation() {
        return true;
    }
}
