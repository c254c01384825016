/*
 * Defines a flying, spell-casting pet with a trinket, eldritch spell power, dye support and
 * compendium entries. Its combat goal draws attack, defense, movement and support spells from four
 * tags, plus a Ray of Frost with its own single-use settings. On the server, every fifth tick it
 * deletes Shulker bullets inside a box grown by 10 blocks and plays an interact animation.
 * getCompendiumSpells repeats the goal's spell sources so the compendium shows the same pool. The
 * automator display flag and arm pose are plain fields, written through setters and read back
 * through getters.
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
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractFlyingSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarColors;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import org.jetbrains.annotations.Nullable;

public class ArchmagePetEntity extends AbstractFlyingSpellCastingPet {
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/archmage_pet.png");
    // Automator display state and aim pose, set externally.
    private boolean automatorDisplay;
    /**
     * The pitch and yaw are stored in radians, as the parameter names of setAutomatorPose
     * indicate, and are not converted anywhere in this class.
     */
    private float automatorArmWeight;
    private float automatorAimPitch;
    private float automatorAimYaw;

    public ArchmagePetEntity(EntityType<? extends AbstractFlyingSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        initializeAttackGoal(2);
    }

    /**
     * The spell lists are read from the tags each time the goal is built, so changing tag contents
     * changes the pool without touching this code.
     */
    protected WizardAttackGoal createAttackGoal(float minSpellQuality, float maxSpellQuality) {
        List<AbstractSpell> ATTACK_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_ATTACK_SPELLS);
        List<AbstractSpell> DEFENSE_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_DEFENSE_SPELLS);
        List<AbstractSpell> MOVEMENT_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_MOVEMENT_SPELLS);
        List<AbstractSpell> SUPPORT_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_SUPPORT_SPELLS);

        return new FamiliarGoals.FlyingWizardAttackGoal(this, 1, 30, 40)
                .setPreferredHeight(4)
                .setCombatRanges(5, 7, 10)
                .setThreatAwarenessRadius(10.0f)
                .setSpells(ATTACK_SPELLS, DEFENSE_SPELLS, MOVEMENT_SPELLS, SUPPORT_SPELLS)
                .setSingleUseSpell(SpellRegistry.RAY_OF_FROST_SPELL.get(), 160, 300, 3, 5)
                .setIsFlying()
                .setAllowFleeing(true)
                .setSpellQuality(minSpellQuality, maxSpellQuality);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.ARCHMAGE_TRINKET.get();
    }

    /**
     * Builds on the base living attributes and sets 30 health, 3 attack damage, no knockback, a
     * follow range of 24, and separate flying and ground speeds.
     */
    public static AttributeSupplier.Builder prepareAttributes(){
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 3)
                .add(Attributes.ATTACK_KNOCKBACK, 0)
                .add(Attributes.MAX_HEALTH, 30)
                .add(Attributes.FOLLOW_RANGE, 24)
                .add(Attributes.FLYING_SPEED, 0.1f)
                .add(Attributes.MOVEMENT_SPEED,0.2);
    }

    @Override
    public void tick() {
        super.tick();
        // Every 5 ticks, removes Shulker bullets within 10 blocks.
        if (tickCount % 5 != 0 || level().isClientSide) return;

        // The search area is a box, not a sphere, so a bullet near a corner can be about 17 blocks
        // away and still be removed.
        List<ShulkerBullet> bullets = level().getEntitiesOfClass(ShulkerBullet.class, getBoundingBox().inflate(10.0));

        if(!bullets.isEmpty()){
            // The animation is triggered once per scan that finds any bullets, not once per
            // bullet.
            triggerAnim("interact_controller", "interact");

            for (ShulkerBullet bullet : bullets) {
                // The particles are spawned at each bullet's position before it is discarded,
                // because the position would be unavailable after removal.
                MagicManager.spawnParticles(level(), ParticleTypes.POOF, bullet.getX(), bullet.getY(), bullet.getZ(), 25, 0.4, 0.8, 0.4, 0.03, false);
                bullet.remove(Entity.RemovalReason.DISCARDED);
            }
        }
    }

    /**
     * These overrides only defer to the parent, so the automator fields are neither synced to
     * clients nor saved. They reset to their defaults whenever the entity is reloaded.
     */
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
        super.defineSynchedData(pBuilder);
    }

    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
    }

    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();

        // Only a pet that has a summoner gets the ice-coloured blastwave when it enters the level;
        // a naturally spawned one appears without it.
        if(getSummoner() != null){
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.ICE.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165f, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player) {
        // Fires the taming advancement trigger for the player who tamed this pet.
        CriteriaTriggersRegistry.TAMING_ARCHMAGE_TRIGGER.get().trigger(player);
    }

    @Override
    @Nullable
    public Holder<Attribute> getPreferredPowerAttribute() {
        return AttributeRegistry.ELDRITCH_SPELL_POWER;
    }

    // --- Color system overrides ---
    @java.lang.Override
    public boolean canBeDyed() { return true; }

    @java.lang.Override
    protected void initializeLayerColors(LevelReader level,
                                         @Nullable MobSpawnType reason) {
        // Dye colours are rolled from the spawn reason, which may be null, when the layers are
        // first set up.
        FamiliarColors.rollNaturalDye(this, reason);
    }

    @java.lang.Override public boolean canHoldCosmeticWeapon() { return true; }

    @java.lang.Override public boolean canWearCosmeticHat() { return true; }

    @java.lang.Override
    public EggColor getEggColor() {
        return EggColor.of(0x3F77B2);
    }

    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        // These are the same four tags the attack goal reads, so the compendium stays in step with
        // the spells actually cast.
        List<AbstractSpell> ATTACK_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_ATTACK_SPELLS);
        List<AbstractSpell> DEFENSE_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_DEFENSE_SPELLS);
        List<AbstractSpell> MOVEMENT_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_MOVEMENT_SPELLS);
        List<AbstractSpell> SUPPORT_SPELLS = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.ARCHMAGE_SUPPORT_SPELLS);

        List<AbstractSpell> allSpells = new ArrayList<>();
        allSpells.addAll(ATTACK_SPELLS);
        allSpells.addAll(DEFENSE_SPELLS);
        allSpells.addAll(MOVEMENT_SPELLS);
        allSpells.addAll(SUPPORT_SPELLS);
        // Ray of Frost is appended because the goal casts it through setSingleUseSpell rather than
        // through a tag.
        allSpells.add(SpellRegistry.RAY_OF_FROST_SPELL.get());

        // distinct keeps the first occurrence, so a spell listed in both the attack and support
        // tags appears once, in its attack position.
        return allSpells.stream()
                .distinct()
                .collect(Collectors.toList());
    }

    @Override
    public List<Component> getCompendiumDescription() {
        // The text lives in language files under these translation keys, so only the keys need to
        // stay in step with the language entries.
        return List.of(
                Component.translatable("compendium.fentarel_familiars.archmage_pet.description")
        );
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.archmage_pet.obtaining")
        );
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        // The two abilities cover the end-themed attack and the Shulker bullet removal done in
        // tick.
        List<CompendiumAbility> abilities = new ArrayList<>();

        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.archmage_pet.ability.endermans_nightmare"),
                Component.translatable("compendium.fentarel_familiars.archmage_pet.ability.endermans_nightmare.desc")
        ));

        abilities.add(CompendiumAbility.of(
                Component.translatable("compendium.fentarel_familiars.archmage_pet.ability.shulker_protection"),
                Component.translatable("compendium.fentarel_familiars.archmage_pet.ability.shulker_protection.desc")
        ));

        return abilities;
    }

    @Override
    public float getCompendiumPreviewOffsetY() {
        // Negative offsets move the model down, here for the compendium preview and for the
        // sleeping pose below.
        return -0.5f;
    }

    @Override
    public float getSleepingOffsetY() {
        return -0.4f;
    }

    @java.lang.Override public int getEyeDyeLayerSlot() { return 1; }

    public boolean isAutomatorDisplay() { return automatorDisplay; }

    public void setAutomatorDisplay(boolean automatorDisplay) {
        this.automatorDisplay = automatorDisplay;
    }

    /**
     * All three values are replaced together, so callers must pass the current weight even when
     * only the aim changes.
     */
    public void setAutomatorPose(float weight, float aimPitchRad, float aimYawRad) {
        this.automatorArmWeight = weight;
        this.automatorAimPitch = aimPitchRad;
        this.automatorAimYaw = aimYawRad;
    }

    public float getAutomatorArmWeight() { return automatorArmWeight; }
    public float getAutomatorAimPitch()  { return automatorAimPitch; }
    public float getAutomatorAimYaw()    { return automatorAimYaw; }
}
