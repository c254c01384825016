/*
 * Eldritch ground familiar that casts from four summoner spell tags and summons ShadowEntity
 * helpers from its server tick. Each tick counts shadowCooldown down. At zero, it checks for a
 * living target, a passing canExecuteGoalsInHouse and no shadow of its own nearby. If all hold, it
 * spawns one beside itself, hands it the target, plays the interact animation and restarts the
 * cooldown. The shadow links back through setSummoner, and that link is how this entity recognises
 * its own shadows. The other overrides set trinket, attributes, dye, cosmetics, egg colour, taming
 * trigger and compendium text.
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

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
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
 * Ground eldritch familiar with a tome. While it fights it calls a shadow of itself to its side;
 * vexes and witches flee from it.
 */
public class SummonerPetEntity extends AbstractTerrestrianSpellCastingPet {
    /**
     * Read by the summoner renderer and by the shadow renderer, which draws the shadow with it.
     */
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/summoner_pet.png");

    // Ticks between two shadows; a shadow lives ShadowEntity.LIFETIME ticks.
    public static final int SHADOW_COOLDOWN = 400;
    /**
     * This class never saves the field, so it is 0 after a reload and a shadow can come on the
     * first eligible tick.
     */
    private int shadowCooldown = 0;

    public SummonerPetEntity(EntityType<? extends AbstractTerrestrianSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        initializeAttackGoal(2);
    }

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {
        // SUMMONER_ATTACK_SPELLS is also the only pool the shadow casts from.
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_SUPPORT_SPELLS);

        // These are the same speed and interval values the bard and hunter use.
        return new WizardAttackGoal(this, 1.25, 40, 60)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setAllowFleeing(true)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.SUMMONER_TRINKET.get();
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        // These are the same base values as the other two pets: 30 health, 3 damage, 24 follow
        // range and 0.25 speed.
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.ATTACK_KNOCKBACK, 0.0)
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /**
     * While it has a living target and no shadow of its own, a shadow is summoned beside it every
     * SHADOW_COOLDOWN ticks. The shadow takes over the target.
     */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // The cooldown of 400 is shorter than the shadow's life of 600. Once the cooldown ends,
        // the hasShadow check below holds off a second shadow until the first is gone or more than
        // 32 blocks away.
        if (shadowCooldown > 0) {
            shadowCooldown--;
            return;
        }
        LivingEntity target = getTarget();
        // Without a living target, or when canExecuteGoalsInHouse is false, it returns with the
        // cooldown still at 0. The checks then run again on every tick until a shadow is made.
        if (target == null || !target.isAlive() || !canExecuteGoalsInHouse()) {
            return;
        }
        // inflate(32) widens the box by 32 blocks on each side. Shadows are matched by identity
        // with their getSummoner, which may first resolve its summoner from the stored UUID.
        boolean hasShadow = !level().getEntitiesOfClass(ShadowEntity.class, getBoundingBox().inflate(32), shadow -> shadow.getSummoner() == this).isEmpty();
        if (hasShadow) {
            return;
        }
        ShadowEntity shadow = new ShadowEntity(EntityRegistry.SHADOW_SUMMON.get(), level());
        shadow.setSummoner(this);
        // random.nextInt(3) - 1 gives -1, 0 or 1 on each axis, so the shadow lands on one of nine
        // spots around the familiar, its own spot included. The shadow takes the familiar's yaw
        // and a pitch of 0.
        shadow.moveTo(getX() + random.nextInt(3) - 1, getY(), getZ() + random.nextInt(3) - 1, getYRot(), 0);
        // The target is set before the shadow is added, so it can act at once. After that, the
        // shadow's own tick follows this familiar's target.
        shadow.setTarget(target);
        level().addFreshEntity(shadow);
        // The animation only plays on the ticks when a shadow is actually spawned.
        triggerAnim("interact_controller", "interact");
        // The cooldown only restarts after a spawn, so time spent idle without a target does not
        // count towards it.
        shadowCooldown = SHADOW_COOLDOWN;
    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        // Layer 1 is the eye layer that takes the dye.
        return 1;
    }

    @Override
    public boolean canWearCosmeticHat() {
        // Returning true lets this familiar wear a cosmetic hat.
        return true;
    }

    // The renderer draws a held cosmetic on the "tome" bone.
    @Override
    public boolean canHoldCosmeticWeapon() {
        return true;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(0x1E9E9E);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Only a familiar that has a summoner when added gets the blastwave, here in the eldritch
        // school's targeting colour.
        if (getSummoner() != null) {
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.ELDRITCH.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        CriteriaTriggersRegistry.TAMING_SUMMONER_TRIGGER.get().trigger(player);
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        // This is the spell power attribute the familiar prefers, matching its eldritch school.
        return AttributeRegistry.ELDRITCH_SPELL_POWER;
    }

    // Compendia methods
    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        List<AbstractSpell> allSpells = new ArrayList<>();
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_ATTACK_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_DEFENSE_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_MOVEMENT_SPELLS));
        allSpells.addAll(HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.SUMMONER_SUPPORT_SPELLS));
        // The four pools are merged and duplicates across tags are dropped, each spell keeping its
        // first position.
        return allSpells.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(Component.translatable("compendium.fentarel_familiars.summoner_pet.description"));
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        // Only the translation key is set; the text is looked up when the compendium is shown.
        return List.of(Component.translatable("compendium.fentarel_familiars.summoner_pet.obtaining"));
    }
}
