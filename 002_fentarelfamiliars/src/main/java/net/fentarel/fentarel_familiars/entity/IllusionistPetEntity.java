/*
 * Makes an evocation-school spell-casting familiar that fights with tag-defined spell pools and
 * occasionally summons vexes. It also runs a decoy goal and a goal that steals items when not
 * watched. Every 5 ticks, tick() keeps true invisibility on a summoner who is below a quarter of
 * their health and within 20 blocks horizontally. As a sculptor familiar, it adds a trigger-only
 * animation controller, and playSculptCast fires that controller on demand.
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

import java.util.List;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarGoals;
import net.fentarel.familiarslib.entity.AbstractTerrestrianSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class IllusionistPetEntity extends AbstractTerrestrianSpellCastingPet implements SculptorFamiliar {

    public static final ResourceLocation textureResource = ResourceLocation
            .fromNamespaceAndPath("fentarel_familiars", "textures/entity/illusionist_pet.png");

    public IllusionistPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        initializeAttackGoal(2);
        // The decoy goal shares priority 2 with the attack goal, and item stealing sits at 3, so
        // combat and decoys take precedence over stealing.
        this.goalSelector.addGoal(2, new FentarelFamiliarGoals.DecoyGoal(this, 200));
        this.goalSelector.addGoal(3, new FamiliarGoals.StealItemsWhenNotWatchedGoal(this, 3.0));
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ILLUSIONIST_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ILLUSIONIST_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ILLUSIONIST_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ILLUSIONIST_SUPPORT_SPELLS);

        // The pet moves at an unmodified speed of 1.0 while attacking, with 40 to 60 ticks between
        // casts.
        return new WizardAttackGoal(this, 1.0, 40, 60).setSpells(
                        attackSpells,
                        defenseSpells,
                        movementSpells,
                        supportSpells)
                .setSingleUseSpell(SpellRegistry.SUMMON_VEX_SPELL.get(), 2000, 3000, 1, 4)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.ILLUSIONIST_TRINKET.get();
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        // Only delegates, so nothing beyond the base class's data is saved or loaded.
        super.addAdditionalSaveData(pCompound);

    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    public void tick() {
        super.tick();

        // Keeps a nearby summoner on low health invisible for at least 500 ticks
        if(getSummoner() != null && this.tickCount % 5 == 0 && getSummoner().getHealth() < getSummoner().getMaxHealth() * 0.25 && HelperMethods.horizontalDistanceSqr(this.getSummoner(), this.position()) < 400f) {
            if(getSummoner().hasEffect(MobEffectRegistry.TRUE_INVISIBILITY)){
                // An existing effect with 500 or more ticks left is left alone. Because the check
                // repeats every 5 ticks, a 500-tick effect falls to 495 and is topped back to 500,
                // hovering there while the conditions hold. Once they stop, the effect runs out
                // within about 500 ticks.
                if(getSummoner().getEffect(MobEffectRegistry.TRUE_INVISIBILITY).getDuration() < 500){
                    // The arguments are level 0, not ambient, with particles hidden and the icon
                    // shown, so the summoner gives no visual hint while still seeing the effect in
                    // their display.
                    getSummoner().addEffect(new MobEffectInstance(
                            MobEffectRegistry.TRUE_INVISIBILITY,
                            500,
                            0,
                            false,
                            false,
                            true));
                }
            }else{
                getSummoner().addEffect(new MobEffectInstance(
                        MobEffectRegistry.TRUE_INVISIBILITY,
                        500,
                        0,
                        false,
                        false,
                        true));
            }
        }
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // The evocation-coloured blastwave plays only when a summoner is set.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(this.level(), new BlastwaveParticleOptions(SchoolRegistry.EVOCATION.get().getTargetingColor(), 2f), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0.0D, 0.0D, 0.0D, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_ILLUSIONIST_TRIGGER.get().trigger(player);
    }

    @Nullable
    @Override
    public Holder<Attribute> getPreferredPowerAttribute() {
        return AttributeRegistry.EVOCATION_SPELL_POWER;
    }

    /** The sculpting cast the Sculpture Station plays on this worker's display. */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        super.registerControllers(controllers);
        // The state handler always returns STOP with no blend time, so the controller plays
        // nothing on its own. The sculpt animation runs only when it is triggered by name through
        // playSculptCast.
        controllers.add(new AnimationController<>(this, SCULPT_CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(SCULPT_ANIMATION, RawAnimation.begin().thenPlay(SCULPT_ANIMATION)));
    }

    @Override
    public void playSculptCast() {
        triggerAnim(SCULPT_CONTROLLER, SCULPT_ANIMATION);
    }
}
