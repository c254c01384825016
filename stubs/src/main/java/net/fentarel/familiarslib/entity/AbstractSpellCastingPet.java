// Stand-in for the author's familiars library (not available here): base of every familiar; owner, taming, stacks, flags, colours, cosmetics, compendium hooks and their save/load.
package net.fentarel.familiarslib.entity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import javax.annotation.Nullable;
import net.fentarel.familiarslib.compendium.CompendiumAbility;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.item.AbstractFamiliarTotem;
import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.CurioUtils;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableComponent;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableSystem;
import net.fentarel.familiarslib.util.familiars.EggColor;
import net.fentarel.familiarslib.util.familiars.FamiliarAttributesHelper;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.neoforged.neoforge.registries.DeferredHolder;

public abstract class AbstractSpellCastingPet extends AbstractSpellCastingMob {
    /** Chance that a familiar made with {@link #setRandomImpostor()} is an impostor. */
    public static final float IMPOSTOR_CHANCE = 0.1F;
    private static final ResourceLocation ARMOR_STACKS_ID = ResourceLocation.fromNamespaceAndPath("familiarslib", "armor_stacks");
    private static final ResourceLocation HEALTH_STACKS_ID = ResourceLocation.fromNamespaceAndPath("familiarslib", "health_stacks");
    private static final ResourceLocation POWER_STACKS_ID = ResourceLocation.fromNamespaceAndPath("familiarslib", "spell_power_stacks");
    private static final ResourceLocation RESIST_STACKS_ID = ResourceLocation.fromNamespaceAndPath("familiarslib", "spell_resist_stacks");

    @Nullable private UUID ownerUUID;
    private boolean isImpostor;
    private boolean isSitting;
    private boolean isBlocking;
    private boolean onBed;
    private boolean inHouse;
    private boolean stunned;
    private int stunTicks;
    private int armorStacks;
    private int healthStacks;
    private int enragedStacks;
    private int spellPowerStacks;
    private int spellResistStacks;
    private boolean colorsInitialized;
    private final TreeMap<Integer, Integer> layerColors = new TreeMap<>();
    private final Map<FamiliarCosmeticSlot, ItemStack> cosmetics = new EnumMap<>(FamiliarCosmeticSlot.class);
    @Nullable private Goal attackGoal;

    protected AbstractSpellCastingPet(EntityType<? extends AbstractSpellCastingPet> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ATTACK_DAMAGE, 2.0)
                .add(Attributes.FOLLOW_RANGE, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    // ---- goals ----
    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(6, new FollowSummonerGoal(this, 1.0, 10.0, 3.0));
        this.targetSelector.addGoal(1, new DefendSummonerGoal(this));
    }

    /** Builds the attack goal from {@link #createAttackGoal} and puts it at the given priority, replacing an earlier one. */
    protected void initializeAttackGoal(int priority) {
        if (attackGoal != null) {
            this.goalSelector.removeGoal(attackGoal);
        }
        attackGoal = createAttackGoal(getMinSpellQuality(), getMaxSpellQuality());
        this.goalSelector.addGoal(priority, attackGoal);
    }

    /** Spell quality grows with the spell power stacks the familiar was fed. */
    public float getMinSpellQuality() {
        return 1.0F + spellPowerStacks / 50.0F;
    }

    public float getMaxSpellQuality() {
        return 3.0F + spellPowerStacks / 25.0F;
    }

    protected WizardAttackGoal createAttackGoal(float minQuality, float maxQuality) {
        return new WizardAttackGoal(this, 1.0, 40, 60).setSpellQuality(minQuality, maxQuality);
    }

    protected abstract Item getValidTrinket();

    protected void triggerAdvancement(ServerPlayer player) {
    }

    protected void clericSetGoal(ServerPlayer player) {
    }

    @Nullable
    public Holder<Attribute> getPreferredPowerAttribute() {
        return null;
    }

    // ---- owner and taming ----
    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isTamed() {
        return ownerUUID != null;
    }

    /** The owning player while it is in this familiar's level, else null. */
    @Nullable
    public LivingEntity getSummoner() {
        return ownerUUID == null ? null : level().getPlayerByUUID(ownerUUID);
    }

    public boolean isOwnedBy(Entity entity) {
        return ownerUUID != null && entity != null && ownerUUID.equals(entity.getUUID());
    }

    /** Makes the player the owner and records the familiar in the player's roster. */
    public boolean tame(ServerPlayer player) {
        FamiliarRoster roster = FamiliarRoster.of(player);
        if (isTamed() || !roster.canTameMoreFamiliars()) {
            return false;
        }
        setOwnerUUID(player.getUUID());
        setPersistenceRequired();
        setTarget(null);
        roster.addTamedFamiliar(getUUID(), FamiliarManager.createFamiliarNBT(this));
        roster.addSummonedFamiliar(getUUID());
        if (roster.getSelectedFamiliarId() == null) {
            roster.setSelectedFamiliarId(getUUID());
        }
        FamiliarAttributesHelper.handleFamiliarSummoned(player, this);
        triggerAdvancement(player);
        clericSetGoal(player);
        FamiliarSync.state(player);
        FamiliarSync.snapshot(player, getUUID());
        return true;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level().isClientSide || !(player instanceof ServerPlayer serverPlayer)) {
            return super.mobInteract(player, hand);
        }
        if (isOwnedBy(player)) {
            FamiliarConsumableComponent consumable = ComponentRegistry.FAMILIAR_CONSUMABLE.isBound()
                    ? stack.get(ComponentRegistry.FAMILIAR_CONSUMABLE.get()) : null;
            if (consumable != null) {
                if (FamiliarConsumableSystem.applyConsumable(this, consumable)) {
                    stack.shrink(1);
                    FamiliarSync.snapshot(serverPlayer, getUUID());
                    return InteractionResult.SUCCESS;
                }
                return InteractionResult.FAIL;
            }
            if (stack.isEmpty()) {
                setIsSitting(!getIsSitting());
                getNavigation().stop();
                return InteractionResult.SUCCESS;
            }
        } else if (!isTamed() && CurioUtils.isWearingCurio(serverPlayer, getValidTrinket())) {
            return tame(serverPlayer) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    public boolean isAlliedTo(Entity entity) {
        if (ownerUUID != null) {
            if (ownerUUID.equals(entity.getUUID())) {
                return true;
            }
            if (entity instanceof AbstractSpellCastingPet other && ownerUUID.equals(other.getOwnerUUID())) {
                return true;
            }
        }
        return super.isAlliedTo(entity);
    }

    // ---- flags ----
    public boolean getIsImpostor() {
        return isImpostor;
    }

    public void setIsImpostor(boolean impostor) {
        this.isImpostor = impostor;
    }

    public void setRandomImpostor() {
        this.isImpostor = this.random.nextFloat() < IMPOSTOR_CHANCE;
    }

    public boolean getIsSitting() {
        return isSitting;
    }

    public void setIsSitting(boolean sitting) {
        this.isSitting = sitting;
    }

    public boolean getIsBlocking() {
        return isBlocking;
    }

    public void setIsBlocking(boolean blocking) {
        this.isBlocking = blocking;
    }

    public boolean isOnBed() {
        return onBed;
    }

    public boolean getIsInHouse() {
        return inHouse;
    }

    /** Goals run only while the familiar is neither kept in a house nor stunned. */
    public boolean canExecuteGoalsInHouse() {
        return !inHouse && !stunned;
    }

    public void setStunned(boolean stunned, int ticks) {
        this.stunned = stunned;
        this.stunTicks = stunned ? ticks : 0;
        if (stunned) {
            getNavigation().stop();
            setTarget(null);
        }
    }

    public boolean isStunned() {
        return stunned;
    }

    public boolean getMovementDisabled() {
        return isSitting || stunned || onBed || inHouse;
    }

    // ---- stacks ----
    public int getArmorStacks() {
        return armorStacks;
    }

    public void setArmorStacks(int armorStacks) {
        this.armorStacks = armorStacks;
        refreshStackAttributes();
    }

    public int getHealthStacks() {
        return healthStacks;
    }

    public void setHealthStacks(int healthStacks) {
        this.healthStacks = healthStacks;
        refreshStackAttributes();
    }

    public int getEnragedStacks() {
        return enragedStacks;
    }

    public void setEnragedStacks(int enragedStacks) {
        this.enragedStacks = enragedStacks;
    }

    public int getSpellPowerStacks() {
        return spellPowerStacks;
    }

    public void setSpellPowerStacks(int spellPowerStacks) {
        this.spellPowerStacks = spellPowerStacks;
        refreshStackAttributes();
    }

    public int getSpellResistStacks() {
        return spellResistStacks;
    }

    public void setSpellResistStacks(int spellResistStacks) {
        this.spellResistStacks = spellResistStacks;
        refreshStackAttributes();
    }

    /** Armour +1 per stack, max health +10% of base per stack, spell power and resist +1% per stack. */
    protected void refreshStackAttributes() {
        applyStackModifier(Attributes.ARMOR, ARMOR_STACKS_ID, armorStacks, AttributeModifier.Operation.ADD_VALUE);
        applyStackModifier(Attributes.MAX_HEALTH, HEALTH_STACKS_ID, healthStacks * 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        applyStackModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER, POWER_STACKS_ID,
                spellPowerStacks * 0.01, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        applyStackModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST, RESIST_STACKS_ID,
                spellResistStacks * 0.01, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        if (getHealth() > getMaxHealth()) {
            setHealth(getMaxHealth());
        }
    }

    private void applyStackModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        if (attribute instanceof DeferredHolder<?, ?> holder && !holder.isBound()) {
            return;
        }
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) {
            return;
        }
        instance.removeModifier(id);
        if (amount != 0) {
            instance.addTransientModifier(new AttributeModifier(id, amount, operation));
        }
    }

    // ---- colours and cosmetics ----
    public boolean canBeDyed() {
        return false;
    }

    public int getEyeDyeLayerSlot() {
        return -1;
    }

    public int getSneakingEyeDyeLayerSlot() {
        return -1;
    }

    public boolean hasLayerColor(int layer) {
        return layerColors.containsKey(layer);
    }

    /** The colour (0xRRGGBB) of a dye layer, or -1 while the layer has none. */
    public int getLayerColor(int layer) {
        return layerColors.getOrDefault(layer, -1);
    }

    public void setLayerColor(int layer, int color) {
        layerColors.put(layer, color);
    }

    protected void initializeLayerColors(LevelReader level, @Nullable MobSpawnType reason) {
    }

    public ItemStack getCosmetic(FamiliarCosmeticSlot slot) {
        return cosmetics.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setCosmetic(FamiliarCosmeticSlot slot, ItemStack stack) {
        if (stack.isEmpty()) {
            cosmetics.remove(slot);
        } else {
            cosmetics.put(slot, stack);
        }
    }

    public boolean canWearCosmeticHat() {
        return false;
    }

    public boolean canHoldCosmeticWeapon() {
        return false;
    }

    // ---- compendium and display hooks ----
    @Nullable
    public EggColor getEggColor() {
        return null;
    }

    public List<AbstractSpell> getCompendiumSpells() {
        return new ArrayList<>();
    }

    public List<Component> getCompendiumDescription() {
        return new ArrayList<>();
    }

    public List<Component> getCompendiumObtaining() {
        return new ArrayList<>();
    }

    public List<CompendiumAbility> getCompendiumAbilities() {
        return new ArrayList<>();
    }

    public float getCompendiumPreviewOffsetX() {
        return 0.0F;
    }

    public float getCompendiumPreviewOffsetY() {
        return 0.0F;
    }

    public float getSleepingOffsetY() {
        return 0.0F;
    }

    protected boolean hasSitAnimation() {
        return false;
    }

    public boolean shouldAlwaysAnimateLegs() {
        return true;
    }

    // ---- life cycle ----
    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (!level().isClientSide && !colorsInitialized) {
            initializeLayerColors(level(), null);
            colorsInitialized = true;
        }
        refreshStackAttributes();
    }

    @Override
    public void tick() {
        super.tick();
        if (stunned && --stunTicks <= 0) {
            stunned = false;
            stunTicks = 0;
        }
        if (!level().isClientSide && getMovementDisabled()) {
            getNavigation().stop();
        }
    }

    /** The owner's familiar resist above its base 1.0 is the share of damage its familiars are spared (1.5: half). */
    @Override
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        amount = super.getDamageAfterMagicAbsorb(source, amount);
        LivingEntity summoner = getSummoner();
        AttributeInstance resist = summoner != null && AttributeRegistry.FAMILIAR_RESIST.isBound()
                ? summoner.getAttribute(AttributeRegistry.FAMILIAR_RESIST) : null;
        return resist == null ? amount : amount * (float) Math.max(0.0, 2.0 - resist.getValue());
    }

    /** A summoner wearing a familiar totem saves the familiar once (the totem is used up); otherwise, unless a death handler
     *  saved it, it dies and leaves the summoned list. */
    @Override
    public void die(DamageSource source) {
        LivingEntity summoner = getSummoner();
        if (!level().isClientSide && summoner != null && AbstractFamiliarTotem.consumeTotem(summoner)) {
            setHealth(getMaxHealth());
            return;
        }
        super.die(source);
        if (!level().isClientSide && isDeadOrDying() && summoner instanceof ServerPlayer serverPlayer) {
            FamiliarRoster roster = FamiliarRoster.of(serverPlayer);
            if (roster.hasFamiliar(getUUID())) {
                roster.updateFamiliarData(getUUID(), FamiliarManager.createFamiliarNBT(this));
                roster.removeSummonedFamiliar(getUUID());
                FamiliarAttributesHelper.handleFamiliarDismissed(serverPlayer, this);
                FamiliarSync.state(serverPlayer);
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
        tag.putBoolean("IsImpostor", isImpostor);
        tag.putBoolean("IsSitting", isSitting);
        tag.putBoolean("IsBlocking", isBlocking);
        tag.putBoolean("OnBed", onBed);
        tag.putBoolean("InHouse", inHouse);
        tag.putInt("StunTicks", stunned ? stunTicks : 0);
        tag.putInt("ArmorStacks", armorStacks);
        tag.putInt("HealthStacks", healthStacks);
        tag.putInt("EnragedStacks", enragedStacks);
        tag.putInt("SpellPowerStacks", spellPowerStacks);
        tag.putInt("SpellResistStacks", spellResistStacks);
        tag.putBoolean("ColorsInitialized", colorsInitialized);
        // By layer index; -1 where a layer has no colour.
        int[] colors = new int[layerColors.isEmpty() ? 0 : layerColors.lastKey() + 1];
        Arrays.fill(colors, -1);
        layerColors.forEach((layer, color) -> colors[layer] = color);
        tag.putIntArray("LayerColors", colors);
        CompoundTag cosmeticTag = new CompoundTag();
        cosmetics.forEach((slot, stack) -> cosmeticTag.put(slot.name(), stack.save(registryAccess())));
        tag.put("Cosmetics", cosmeticTag);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        isImpostor = tag.getBoolean("IsImpostor");
        isSitting = tag.getBoolean("IsSitting");
        isBlocking = tag.getBoolean("IsBlocking");
        onBed = tag.getBoolean("OnBed");
        inHouse = tag.getBoolean("InHouse");
        stunTicks = tag.getInt("StunTicks");
        stunned = stunTicks > 0;
        armorStacks = tag.getInt("ArmorStacks");
        healthStacks = tag.getInt("HealthStacks");
        enragedStacks = tag.getInt("EnragedStacks");
        spellPowerStacks = tag.getInt("SpellPowerStacks");
        spellResistStacks = tag.getInt("SpellResistStacks");
        colorsInitialized = tag.getBoolean("ColorsInitialized");
        layerColors.clear();
        int[] colors = tag.getIntArray("LayerColors");
        for (int layer = 0; layer < colors.length; layer++) {
            if (colors[layer] != -1) {
                layerColors.put(layer, colors[layer]);
            }
        }
        cosmetics.clear();
        CompoundTag cosmeticTag = tag.getCompound("Cosmetics");
        for (FamiliarCosmeticSlot slot : FamiliarCosmeticSlot.values()) {
            if (cosmeticTag.contains(slot.name())) {
                ItemStack.parse(registryAccess(), cosmeticTag.getCompound(slot.name())).ifPresent(stack -> cosmetics.put(slot, stack));
            }
        }
        refreshStackAttributes();
    }

    // ---- base goals ----
    /** Walks back to the summoner when it is farther than startDistance. */
    public static class FollowSummonerGoal extends Goal {
        private final AbstractSpellCastingPet pet;
        private final double speed;
        private final double startDistance;
        private final double stopDistance;

        public FollowSummonerGoal(AbstractSpellCastingPet pet, double speed, double startDistance, double stopDistance) {
            this.pet = pet;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            LivingEntity owner = pet.getSummoner();
            return owner != null && !pet.getMovementDisabled() && pet.getTarget() == null
                    && pet.distanceTo(owner) > startDistance;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity owner = pet.getSummoner();
            return owner != null && !pet.getMovementDisabled() && pet.distanceTo(owner) > stopDistance;
        }

        @Override
        public void tick() {
            LivingEntity owner = pet.getSummoner();
            if (owner != null) {
                pet.getNavigation().moveTo(owner, speed);
            }
        }

        @Override
        public void stop() {
            pet.getNavigation().stop();
        }
    }

    /** Targets whatever last hurt the summoner, or what the summoner last attacked. */
    public static class DefendSummonerGoal extends Goal {
        private final AbstractSpellCastingPet pet;

        public DefendSummonerGoal(AbstractSpellCastingPet pet) {
            this.pet = pet;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Nullable
        private LivingEntity candidate() {
            LivingEntity owner = pet.getSummoner();
            if (owner == null) {
                return null;
            }
            LivingEntity attacker = owner.getLastHurtByMob();
            if (attacker == null) {
                attacker = owner.getLastHurtMob();
            }
            return attacker != null && attacker.isAlive() && attacker != pet && !pet.isAlliedTo(attacker) ? attacker : null;
        }

        @Override
        public boolean canUse() {
            return pet.canExecuteGoalsInHouse() && candidate() != null && candidate() != pet.getTarget();
        }

        @Override
        public void start() {
            pet.setTarget(candidate());
        }
    }
}
