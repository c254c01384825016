/*
 * Defines a flying familiar that fights as a melee and spell skirmisher, regenerates slowly, keeps
 * echoing strikes on itself, and fills glass bottles with dragon's breath. registerGoals adds a
 * ProtectiveSwapGoal tied to the summoner at priority 1 and the attack goal from createAttackGoal
 * at priority 2. tick advances the swap goal's cooldown, the bottle cooldown and the regeneration
 * timer. mobInteract and tick share breathCooldown: a fill sets it to 100 and tick counts it down
 * on the server. hasEffect always reports slow falling and reports abyssal shroud on a random
 * roll, and the fall-damage and step-sound hooks are empty.
 */
package net.fentarel.fentarel_familiars.entity;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.melee.AttackAnimationData;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.registry.PetSpellRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarGoals;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.entity.AbstractFlyingMeleeSpellCastingPet;
import net.fentarel.familiarslib.registry.CriteriaTriggersRegistry;
import net.fentarel.familiarslib.util.HelperMethods;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarGoals;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class DragonWarriorPetEntity extends AbstractFlyingMeleeSpellCastingPet{
    public static final ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/dragon_warrior_pet.png");

    public DragonWarriorPetEntity(EntityType<? extends AbstractFlyingMeleeSpellCastingPet> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();

        initializeAttackGoal(2);
        // Gets the summoner through a method reference, so each call reads the current summoner
        // and not a copy captured at construction.
        protectiveSwapGoal = new FentarelFamiliarGoals.ProtectiveSwapGoal(this, this::getSummoner, 4, 10);
        this.goalSelector.addGoal(1, protectiveSwapGoal);
    }

    // Set in registerGoals, which runs inside the super constructor, so it has no initializer.
    private FentarelFamiliarGoals.ProtectiveSwapGoal protectiveSwapGoal;

    @Override
    protected WizardAttackGoal createAttackGoal(float min, float max) {

        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_SUPPORT_SPELLS);

        // max is cast to int for the gap-closer spell, so a quality of 2.9 becomes 2; the
        // single-use mayhem spell gets both bounds truncated the same way, and the float min and
        // max still feed setSpellQuality. The moveset lists two 20-tick animations with one timing
        // entry each.
        return new FamiliarGoals.FlyingSkirmisherAttackGoal(this, 1.25f, 40, 50)
                .setGapCloserSpell(SpellRegistry.SHADOW_SLASH.get(), (int)max)
                .setGapCloserDistance(3.0)
                .setPreferredDistance(6.0f)
                .setDisengageDistance(8.0f)
                .setEngageCooldown(30)
                .setMaxCombosPerEngage(2)
                .setMaxEngageTicks(60)
                .setMaxDisengageTicks(50)
                .setThreatAwarenessRadius(12.0f)
                .setCrowdedThreshold(3)
                .setMoveset(List.of(
                        new AttackAnimationData(20, "melee_attack_1", new int[]{6}),
                        new AttackAnimationData(20, "melee_attack_2", new int[]{10})
                ))
                .setComboChance(0.4f)
                .setMeleeAttackInverval(15, 20)
                .setMeleeMovespeedModifier(1.5f)
                .setSpells(attackSpells, defenseSpells, movementSpells, supportSpells)
                .setIsFlying()
                .setSingleUseSpell(PetSpellRegistry.MAYHEM.get(), 2000, 2400,(int) min, (int) max)
                .setSpellQuality(min, max);
    }

    @Override
    protected Item getValidTrinket() {
        return ItemRegistry.DRAGON_WARRIOR_TRINKET.get();
    }

    /**
     * Static attribute set: more attack damage, knockback and speed than a plain 3-damage,
     * 0.2-speed build, with 50 max health.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 5f)
                .add(Attributes.ATTACK_KNOCKBACK, 1.f)
                .add(Attributes.MAX_HEALTH, 50.f)
                .add(Attributes.FOLLOW_RANGE, 24.f)
                .add(Attributes.ENTITY_INTERACTION_RANGE, 3.f)
                .add(Attributes.MOVEMENT_SPEED, 0.25f);
    }

    @Override
    public @Nullable Holder<Attribute> getPreferredPowerAttribute() {
        // Ender spell power is the attribute the base class is told to favour for this pet.
        return AttributeRegistry.ENDER_SPELL_POWER;
    }

    /**
     * Counts server ticks toward the next 1 HP heal; reset when it reaches 60 while the pet is off
     * a bed.
     */
    private int regenTimer = 0;
    /**
     * Ticks left before another bottle can be filled; set only in mobInteract and lowered only in
     * tick.
     */
    private int breathCooldown = 0;

    @Override
    public void tick() {
        super.tick();

        // Advanced every tick, on both sides, whether or not the goal selector is running the
        // goal.
        if (protectiveSwapGoal != null) {
            protectiveSwapGoal.tickCooldown();
        }

        // Contador de cooldown para la poción
        if (!level().isClientSide && breathCooldown > 0) {
            breathCooldown--;
        }

        if (!this.level().isClientSide && this.isAlive()) {
            this.regenTimer++;

            // The timer keeps counting on a bed but resets only off it, so after resting the heal
            // fires on the first tick off the bed; otherwise it is 1 HP per 60 ticks, or 1 HP
            // every 3 seconds at 20 ticks per second. It resets even at full health.
            if (!this.isOnBed() && regenTimer >= 60) {
                regenTimer = 0;

                if (this.getHealth() < this.getMaxHealth()) {
                    this.heal(1.0F);
                }
            }
        }

        // Every 5 ticks: if echoing strikes has under 500 ticks left, it adds an instance of 500
        // minus the remaining time (320 left gives 180); if the effect is absent, it adds a
        // 500-tick instance with no particles and no icon.
        if(this.tickCount % 5 == 0){
            if(this.hasEffect(MobEffectRegistry.ECHOING_STRIKES)){
                if(this.getEffect(MobEffectRegistry.ECHOING_STRIKES).getDuration() < 500){
                    int timeToGive = 500 - this.getEffect(MobEffectRegistry.ECHOING_STRIKES).getDuration();
                    addEffect(new MobEffectInstance(MobEffectRegistry.ECHOING_STRIKES, timeToGive, 0, false, false, false));
                }
            } else{
                addEffect(new MobEffectInstance(MobEffectRegistry.ECHOING_STRIKES, 500, 0, false, false, false));
            }
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // A glass bottle is handled here and never reaches super.mobInteract. On the server an
        // active cooldown returns FAIL before the bottle is consumed. Otherwise one bottle is
        // used, the dragon's breath goes to the inventory or is dropped at the player when it does
        // not fit, and the cooldown is set.
        if (itemStack.is(Items.GLASS_BOTTLE)) {
            if (!this.level().isClientSide) {

                // Check cooldown
                if (breathCooldown > 0) {
                    return InteractionResult.FAIL;
                }

                // Generar una poción de Dragon Breath
                itemStack.shrink(1);
                ItemStack dragonBreathPotion = new ItemStack(Items.DRAGON_BREATH);

                if (!player.getInventory().add(dragonBreathPotion)) {
                    player.drop(dragonBreathPotion, false);
                }

                // Apply cooldown
                breathCooldown = 100;

                // Sonido opcional
                this.playSound(SoundEvents.BOTTLE_FILL_DRAGONBREATH, 1.0F, 1.0F);
            }

            // Evaluates to SUCCESS on the client, which does not see the cooldown test, and to
            // CONSUME on the server after a fill.
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        return super.mobInteract(player, hand);
    }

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

        if(this.getSummoner() != null){
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(SchoolRegistry.ENDER.get().getTargetingColor(), 2), this.getX(), this.getY() + 0.165F, this.getZ(), 1, 0, 0, 0, 0, true);
        }
    }

    @Override
    public boolean hasEffect(Holder<MobEffect> effect) {
        // Rolls afresh on every query, so about one abyssal shroud check in five passes whether or
        // not the effect is applied. Slow falling always reports present without any instance
        // being added.
        if(effect.is(MobEffectRegistry.ABYSSAL_SHROUD)){
            if(this.random.nextFloat() <= 0.2){
                return true;
            } else{
                return false;
            }
        }

        if(effect.is(MobEffects.SLOW_FALLING)){
            return true;
        }
        return super.hasEffect(effect);
    }

    @Override
    protected void triggerAdvancement(ServerPlayer player){
        CriteriaTriggersRegistry.TAMING_DRAGOON_TRIGGER.get().trigger(player);
    }

    @Override
    public boolean shouldAlwaysAnimateLegs() {
        return false;
    }

    /**
     * Empty, so the pet makes no footstep sounds.
     */
    @Override
    protected void playStepSound(BlockPos pPos, BlockState pBlock) {
    }

    @Override
    protected void checkFallDamage(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {

    }

    @Override
    public boolean canBeDyed() {
        return true;
    }

    @Override
    public boolean canHoldCosmeticWeapon() {
        return true;
    }

    @Override
    public EggColor getEggColor() {
        return EggColor.of(10583018);
    }

    @Override
    public List<AbstractSpell> getCompendiumSpells() {
        List<AbstractSpell> attackSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_ATTACK_SPELLS);
        List<AbstractSpell> defenseSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_DEFENSE_SPELLS);
        List<AbstractSpell> movementSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_MOVEMENT_SPELLS);
        List<AbstractSpell> supportSpells = HelperMethods.getSpellsFromTag(FentarelFamiliarsTags.DRAGON_WARRIOR_SUPPORT_SPELLS);

        List<AbstractSpell> result = new ArrayList<>();

        result.addAll(attackSpells);
        result.addAll(defenseSpells);
        result.addAll(movementSpells);
        result.addAll(supportSpells);

        result.add(SpellRegistry.SHADOW_SLASH.get());
        result.add(PetSpellRegistry.MAYHEM.get());

        // Eliminar duplicados
        List<AbstractSpell> uniqueResult = result.stream()
                .distinct()
                .collect(Collectors.toList());

        return uniqueResult;
    }

    @Override
    public List<Component> getCompendiumDescription() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.description")
        );
    }

    @Override
    public List<Component> getCompendiumObtaining() {
        return List.of(
                Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.obtaining")
        );
    }

    @Override
    public List<CompendiumAbility> getCompendiumAbilities() {
        // Three abilities, shown in the order they are added.
        List<CompendiumAbility> abilities = new ArrayList<>();

        abilities.add(CompendiumAbility.of(Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.dragon_breath"),
                Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.dragon_breath.desc")));
        abilities.add(CompendiumAbility.of(Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.dragon_heart"),
                Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.dragon_heart.desc")));
        abilities.add(CompendiumAbility.of(Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.protector"),
                Component.translatable("compendium.fentarel_familiars.dragon_warrior_pet.ability.protector.desc")));

        return abilities;
    }

    @Override
    public float getCompendiumPreviewOffsetY() {
        return -0.1F;
    }

    @Override
    public float getSleepingOffsetY() {
        return -0.3F;
    }

    @Override
    public int getEyeDyeLayerSlot() {
        return 1;
    }
}
