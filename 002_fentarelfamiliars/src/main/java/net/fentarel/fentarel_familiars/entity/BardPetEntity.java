/*
 * Melody-school ground familiar whose combat comes from four bard spell tags, which its attack
 * goal and its compendium list both read. Its power attribute comes from TunesCompat, and its
 * school is looked up by id. A null school therefore only skips the spawn blastwave. The remaining
 * overrides fix its trinket, base attributes, dye slot, egg colour, taming trigger and compendium
 * text.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.TunesCompat;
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
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Melody familiar, registered only with Tunes n Tomes. Unowned familiars turn into one when a
 * player casts a melody spell with the Bard Harp next to them. Everything of Tunes n Tomes it
 * needs goes through TunesCompat.
 */
public class BardPetEntity extends AbstractTerrestrianSpellCastingPet {
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/bard_pet.png");

    public BardPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // The 2 is handed to the base class unchanged; the goal object itself comes from
        // createAttackGoal below.
        initializeAttackGoal(2);
    }

    /**
     * Each call reads the four bard tags into separate pools. min and max go straight to
     * setSpellQuality.
     */
    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_SUPPORT_SPELLS);

        // 1.25 is the movement speed modifier and 40 to 60 ticks the attack interval range, as
        // WizardAttackGoal takes them. Fleeing is turned on for this familiar.
        return new WizardAttackGoal(this, 1.25, 40, 60)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.BARD_TRINKET.get();
    }

    /**
     * These base attributes are the same values the hunter and summoner use: 30 health, 3 attack
     * damage, no extra knockback, 24 blocks of follow range and 0.25 movement speed.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        // Model layer 1 is the one the eye dye colours.
        return 1;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(0xE8B14A);
    }

    /**
     * The blastwave takes the melody school's colour; it is skipped if that school is missing.
     */
    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        SchoolType melody = SchoolRegistry.getSchool(ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", "melody"));
        // Only a familiar that has a summoner when it is added shows the blastwave, so an unowned
        // spawn shows none even when the school exists.
        if (getSummoner() != null && melody != null) {
            // The call makes one blastwave of scale 2, raised 0.165 above the feet, with no spread
            // or speed. The final true is passed on to MagicManager unchanged.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(melody.getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_BARD_TRIGGER.get().trigger(player);
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        // The result is delegated to TunesCompat and may be null, as the annotation allows.
        return TunesCompat.getBardPowerAttribute();
    }

    // Compendia methods
    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // Pools are appended in the order attack, defense, movement, support.
        List<AbstractSpell> allSpells = new ArrayList<>();
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_ATTACK_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_DEFENSE_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_MOVEMENT_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.BARD_SUPPORT_SPELLS));
        // distinct keeps the first occurrence, so a spell tagged both attack and support is listed
        // once, among the attack spells.
        return allSpells.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        // Only the translation key is set here; the text is resolved from it when shown.
        return List.of(Component.translatable("compendium.fentarel_familiars.bard_pet.description"));
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(Component.translatable("compendium.fentarel_familiars.bard_pet.obtaining"));
    }
}
