/*
 * Nature-school ground familiar; its attack goal and its compendium list draw on the same four
 * hunter spell tags. Its layer colours come from FamiliarColorData through initializeLayerColors,
 * which receives the level and the spawn reason. Two eye layers are named so that the normal eye
 * dye and the sneaking eye dye can point at different parts of the model. When it is added with a
 * summoner it shows a nature-coloured blastwave. The other overrides fix trinket, sit animation,
 * attributes, egg colour and taming trigger.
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
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.variants.FamiliarColorData;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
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

/**
 * Ground familiar with a dog and a crossbow. Its hat, dog and crossbow take the colours of the
 * biome it spawns in; it takes the hunter trinket.
 */
public class HunterPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/hunter_pet.png");

    // Layer indices, as the compendium names them: hat 0, dog 1, crossbow 2, eyes 3, dog eyes 4.
    public static final int EYES_LAYER = 3;
    /**
     * getSneakingEyeDyeLayerSlot returns this layer, while getEyeDyeLayerSlot returns EYES_LAYER.
     */
    public static final int DOG_EYES_LAYER = 4;

    public HunterPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // This is the same call as the other pets; the goal itself comes from createAttackGoal.
        initializeAttackGoal(2);
    }

    /**
     * Spell pools come from the hunter tags; getCompendiumSpells lists the same tags.
     */
    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_SUPPORT_SPELLS);

        // The speed and interval values match the bard and summoner, so the three goals differ
        // only in their spell pools.
        return new WizardAttackGoal(this, 1.25, 40, 60)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.HUNTER_TRINKET.get();
    }

    @Override
    protected boolean hasSitAnimation() {
        // Returning true tells the base class this model has a sit animation to play.
        return true;
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        // These are the same base values as the bard and summoner: 30 health, 3 damage, 24 follow
        // range and 0.25 speed.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    public int getEyeDyeLayerSlot() {
        // Layer 3 is the eye layer in normal stance.
        return EYES_LAYER;
    }

    /**
     * While sneaking only the dog's eyes glow.
     */
    @Override
    public int getSneakingEyeDyeLayerSlot() {
        return DOG_EYES_LAYER;
    }

    /**
     * Hat and dog from the hunter colours, crossbow from the druid's wood colours.
     */
    @Override
    protected void initializeLayerColors(LevelReader level, @Nullable MobSpawnType reason) {
        // The reason argument is not read, so the colours depend only on the level passed in,
        // whatever caused the spawn.
        FamiliarColorData.HUNTER.applyTo(this, level);
        // The crossbow colours are applied after the hunter set, on the same entity and level.
        FamiliarColorData.HUNTER_CROSSBOW.applyTo(this, level);
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(0x6B4A2B);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Unowned spawns show no blastwave. Its colour is the nature school's targeting colour,
        // matching the nature spell power below.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.NATURE.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_HUNTER_TRIGGER.get().trigger(player);
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        // This is the spell power attribute the familiar prefers, kept in line with its nature
        // school.
        return AttributeRegistry.NATURE_SPELL_POWER;
    }

    // Compendia methods
    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        List<AbstractSpell> allSpells = new ArrayList<>();
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_ATTACK_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_DEFENSE_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_MOVEMENT_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.HUNTER_SUPPORT_SPELLS));
        // Pools are merged as attack, defense, movement, support, and distinct keeps each spell's
        // first position.
        return allSpells.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(Component.translatable("compendium.fentarel_familiars.hunter_pet.description"));
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        // Only the translation key is given here; the text is resolved at display time.
        return List.of(Component.translatable("compendium.fentarel_familiars.hunter_pet.obtaining"));
    }
}
