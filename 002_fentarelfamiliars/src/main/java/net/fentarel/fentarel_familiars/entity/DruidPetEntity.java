/*
 * A tameable spell-casting pet that fights with nature spells drawn from four tags, keeps bonemeal
 * and breeding goals, and plays a sculpting animation on demand. registerGoals stacks its goals on
 * top of the parent's, and createAttackGoal builds the combat goal from the tag pools plus a
 * single-use Root spell. When it joins a level with a summoner it shows a nature-coloured
 * blastwave. Saved and synced state stays entirely with the parent, and the sculpt animation only
 * runs when playSculptCast triggers it.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarGoals;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class DruidPetEntity extends AbstractTerrestrianSpellCastingPet implements SculptorFamiliar {

    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/druid_pet.png");

    public DruidPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setRandomImpostor();
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        initializeAttackGoal(2);

        // Both goals share priority 8, so neither outranks the other. The summoner is passed as a
        // method reference, so the goal reads the current summoner whenever it asks rather than a
        // value captured now.
        this.goalSelector.addGoal(8, new FentarelFamiliarGoals.ApplyBonemealGoal(this, this::getSummoner, 300));
        this.goalSelector.addGoal(8, new FentarelFamiliarGoals.CustomBreedGoal(this));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        // The four spell pools are read from tags each time this method builds a goal, so tag
        // changes only take effect in goals built afterwards.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRUID_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRUID_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRUID_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRUID_SUPPORT_SPELLS);

        // Root is added apart from the tag pools as a single-use spell, and the caller's min and
        // max set the spell quality range for every cast.
        return new WizardAttackGoal(this, 1.25f, 100, 150)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setSingleUseSpell(SpellRegistry.ROOT_SPELL.get(), 340, 400, 8, 10)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.FOREST_TRINKET.get();
    }

    public static AttributeSupplier.@NotNull Builder prepareAttributes() {
        // Starts from the base living attributes and overrides five of them, for example 50 health
        // and a follow range of 24 blocks for tracking targets.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0F)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0F)
                .add(Attributes.MAX_HEALTH, 50.0F)
                .add(Attributes.FOLLOW_RANGE, 24.0F)
                .add(Attributes.MOVEMENT_SPEED, 0.2);
    }

    /**
     * This and the two save overrides only delegate, so the pet adds no synced fields or saved
     * keys of its own.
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
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Only a pet that has a summoner shows the effect: one blastwave of size 2 in the nature
        // school's targeting colour, placed 0.165 above its feet.
        if(getSummoner() != null)
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.NATURE.get().getTargetingColor(), 2), this.getX(), this.getY() +0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
    }

    protected void triggerAdvancement(ServerPlayer player){
        // Fires the druid taming criterion for the given player only.
        CriteriaTriggersRegistry.TAMING_DRUID_TRIGGER.get().trigger(player);
    }

    @Nullable
    @Override
    public Holder<Attribute> getPreferredPowerAttribute() {
        // Nature spell power is reported as this pet's preferred power attribute.
        return AttributeRegistry.NATURE_SPELL_POWER;
    }

    /** The sculpting cast the Sculpture Station plays on this worker's display. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        super.registerControllers(controllers);
        // The state handler always returns STOP, so this controller plays nothing by itself and
        // runs only when the sculpt animation is triggered; a transition of 0 ticks starts it at
        // once.
        controllers.add(new AnimationController<>(this, SCULPT_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(SCULPT_ANIMATION, RawAnimation.begin().thenPlay(SCULPT_ANIMATION)));
    }

    @Override
    public void playSculptCast() {
        // The controller and animation names must match those registered in registerControllers,
        // or the trigger finds nothing to play.
        triggerAnim(SCULPT_CONTROLLER, SCULPT_ANIMATION);
    }
}
