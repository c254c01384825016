// Stand-in for Minecraft 1.21.1 (not available here): entity with health, attributes, effects, equipment and hurt/die logic.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps health, absorption, effects and equipment in plain fields. Damage runs through hurt, then
 * actuallyHurt with armor and resistance reduction, then die, all much reduced from the game. tick
 * syncs equipment modifiers, counts down item use and swings and runs aiStep. baseTick counts down
 * the timers and ticks effects.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    public int hurtTime, hurtDuration, deathTime, swingTime, noActionTime;
    public boolean swinging;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public float xxa, yya, zza;
    protected boolean dead;
    protected float lastHurt;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    @Nullable private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable private LivingEntity lastHurtMob;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = this.getMaxHealth();
        this.yRotO = this.getYRot();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT)
                .add(Attributes.SCALE).add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
                .add(Attributes.JUMP_STRENGTH).add(Attributes.OXYGEN_BONUS).add(Attributes.BURNING_TIME)
                .add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE).add(Attributes.WATER_MOVEMENT_EFFICIENCY)
                .add(Attributes.MOVEMENT_EFFICIENCY).add(Attributes.ATTACK_KNOCKBACK);
    }

    /**
     * Nothing is synced; health and flags live in fields here instead of the game's synched entity
     * data.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    // attributes and health
    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0f, Math.min(getMaxHealth(), health)); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0f) setHealth(getHealth() + amount); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0.0f, Math.min(getMaxAbsorption(), amount)); }
    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    /**
     * Ignores the speed, which the game stores.
     */
    public void setSpeed(float speed) {}
    public boolean isDeadOrDying() { return getHealth() <= 0.0f; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0f; }
    public boolean isBaby() { return false; }
    /**
     * Always false, so ladders and vines never count as climbable here.
     */
    public boolean onClimbable() { return false; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator() && !onClimbable(); }

    // rotations
    @Override public void setYHeadRot(float rot) { this.yHeadRot = rot; }
    @Override public void setYBodyRot(float rot) { this.yBodyRot = rot; }

    // effects
    public boolean canBeAffected(MobEffectInstance instance) { return true; }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffectInstance existing = activeEffects.get(instance.getEffect().value());
        if (existing == null) {
            activeEffects.put(instance.getEffect().value(), instance);
            onEffectAdded(instance, source);
            return true;
        }
        if (existing.update(instance)) {
            onEffectUpdated(existing, true, source);
            return true;
        }
        return false;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    @Nullable public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance inst = removeEffectNoUpdate(effect);
        if (inst != null) { onEffectRemoved(inst); return true; }
        return false;
    }
    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        if (level() != null && !level().isClientSide) {
            instance.getEffect().value().addAttributeModifiers(getAttributes(), instance.getAmplifier());
            instance.onEffectAdded(this);
            instance.onEffectStarted(this);
        }
        updateInvisibilityStatus();
    }
    protected void updateInvisibilityStatus() { setInvisible(hasEffect(MobEffects.INVISIBILITY)); }
    protected void onEffectUpdated(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
        if (reapply && level() != null && !level().isClientSide) {
            MobEffect effect = instance.getEffect().value();
            effect.removeAttributeModifiers(getAttributes());
            effect.addAttributeModifiers(getAttributes(), instance.getAmplifier());
        }
    }
    protected void onEffectRemoved(MobEffectInstance instance) {
        if (level() != null && !level().isClientSide) instance.getEffect().value().removeAttributeModifiers(getAttributes());
        updateInvisibilityStatus();
    }
    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(effect);
            if (inst == null) continue;
            if (!inst.tick(this, () -> onEffectUpdated(inst, true, null))) {
                if (level() != null && !level().isClientSide && activeEffects.remove(effect) != null) onEffectRemoved(inst);
            }
        }
    }

    // equipment and hands
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem(); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void swing(InteractionHand hand) { swing(hand, false); }
    /**
     * Restarts the swing on every call and ignores hand and updateSelf; the game restarts only
     * after half a swing and sends the swing to watching players.
     */
    public void swing(InteractionHand hand, boolean updateSelf) { swinging = true; swingTime = 0; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public void startUsingItem(InteractionHand hand) { ItemStack s = getItemInHand(hand); if (!s.isEmpty() && !isUsingItem()) { useItem = s; useItemRemaining = s.getUseDuration(this); } }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    // combat memory
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(@Nullable LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    public void setLastHurtByPlayer(@Nullable Player player) { lastHurtByPlayer = player; lastHurtByPlayerTime = tickCount; }
    @Nullable public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public void setLastHurtMob(Entity entity) { lastHurtMob = entity instanceof LivingEntity l ? l : null; }
    @Nullable public LivingEntity getKillCredit() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }
    /**
     * Creative and spectator players are excluded, but peaceful difficulty is not checked as it is
     * in the game.
     */
    public boolean canAttack(LivingEntity target) { return !(target instanceof Player p && (p.isCreative() || p.isSpectator())) && target.canBeSeenAsEnemy(); }
    public boolean canAttackType(EntityType<?> type) { return true; }
    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && canBeSeenByAnyone(); }
    public boolean canBeSeenByAnyone() { return !isSpectator() && isAlive(); }
    /**
     * Only the level and a 128-block distance are checked; the game also traces blocks between the
     * eyes.
     */
    public boolean hasLineOfSight(Entity entity) { return entity.level() == level() && distanceToSqr(entity) < 128.0 * 128.0; }
    public boolean doHurtTarget(Entity target) { setLastHurtMob(target); return false; }

    // damage
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, a hit causes no shield blocking, knockback or hurt sound.
        if (isInvulnerableTo(source)) return false;
        if (level() != null && level().isClientSide) return false;
        if (isDeadOrDying()) return false;
        if (isFire(source) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        var incoming = net.neoforged.neoforge.common.CommonHooks.onLivingIncomingDamage(this, source, amount);
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        noActionTime = 0;
        boolean fullHit = true;
        // No damage type skips this cooldown branch, unlike the game, where the bypasses-cooldown
        // tag does.
        if (invulnerableTime > 10 && true) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            actuallyHurt(source, extra);
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = 10;
            hurtTime = hurtDuration;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living && !(attacker == this)) setLastHurtByMob(living);
        if (attacker instanceof Player p) setLastHurtByPlayer(p);
        if (isDeadOrDying()) die(source);
        return fullHit;
    }
    private static boolean isFire(DamageSource s) {
        return s.is(DamageTypes.IN_FIRE) || s.is(DamageTypes.ON_FIRE) || s.is(DamageTypes.LAVA) || s.is(DamageTypes.HOT_FLOOR)
                || s.is(DamageTypes.CAMPFIRE) || s.is(DamageTypes.FIREBALL) || s.is(DamageTypes.UNATTRIBUTED_FIREBALL);
    }
    /**
     * Uses a fixed list where the game reads the bypasses-armor damage tag, so data pack changes
     * to that tag do nothing here.
     */
    private static boolean bypassesArmor(DamageSource s) {
        return s.is(DamageTypes.MAGIC) || s.is(DamageTypes.INDIRECT_MAGIC) || s.is(DamageTypes.WITHER) || s.is(DamageTypes.STARVE) || s.is(DamageTypes.FALL)
                || s.is(DamageTypes.DROWN) || s.is(DamageTypes.FREEZE) || s.is(DamageTypes.ON_FIRE) || s.is(DamageTypes.GENERIC_KILL) || s.is(DamageTypes.FELL_OUT_OF_WORLD)
                || s.is(DamageTypes.SONIC_BOOM) || s.is(DamageTypes.IN_WALL) || s.is(DamageTypes.CRAMMING) || s.is(DamageTypes.DRAGON_BREATH);
    }
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        amount = getDamageAfterArmorAbsorb(source, amount);
        amount = getDamageAfterMagicAbsorb(source, amount);
        float afterAbsorption = Math.max(amount - getAbsorptionAmount(), 0.0f);
        setAbsorptionAmount(getAbsorptionAmount() - (amount - afterAbsorption));
        float original = afterAbsorption;
        afterAbsorption = net.neoforged.neoforge.common.CommonHooks.onLivingDamagePre(this, source, afterAbsorption);
        if (afterAbsorption != 0.0f) setHealth(getHealth() - afterAbsorption);
        net.neoforged.neoforge.common.CommonHooks.onLivingDamagePost(this, source, original, afterAbsorption);
    }
    /**
     * Worn armor loses no durability here, unlike the game.
     */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (bypassesArmor(source)) return amount;
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0f + toughness / 4.0f;
        float g = Math.max(0.0f, Math.min(20.0f, Math.max(armor / 5.0f, armor - amount / f)));
        return amount * (1.0f - g / 25.0f);
    }
    /**
     * Only the resistance effect reduces damage; the game also applies enchantment protection.
     */
    protected float getDamageAfterMagicAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.STARVE)) return amount;
        MobEffectInstance res = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (res != null) amount = Math.max(amount * (25 - (res.getAmplifier() + 1) * 5) / 25.0f, 0.0f);
        return amount;
    }
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        Vec3 m = getDeltaMovement();
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(m.x / 2.0 - push.x, onGround() ? Math.min(0.4, m.y / 2.0 + strength) : m.y, m.z / 2.0 - push.z);
    }
    public void die(DamageSource source) {
        if (net.neoforged.neoforge.common.CommonHooks.onLivingDeath(this, source)) return;
        if (isRemoved() || dead) return;
        dead = true;
        LivingEntity killer = getKillCredit();
        // Awards a score of 0 where the game passes the entity's death score.
        if (killer != null) killer.awardKillScore(this, 0, source);
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
    }
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // No fall-immunity tag, NeoForge fall event or landing sound applies here.
        int damage = (int) Math.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier * getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER));
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }
    public void awardKillScore(Entity killed, int score, DamageSource source) {}
    /**
     * No loot table or experience drops happen here; only the two hooks run.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        dropCustomDeathLoot(level, source, lastHurtByPlayerTime > 0);
        dropEquipment();
    }
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
    protected void dropEquipment() {}
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !isRemoved() && level() != null && !level().isClientSide) remove(RemovalReason.KILLED);
    }

    // sounds
    protected float getSoundVolume() { return 1.0f; }
    public float getVoicePitch() { return 1.0f; }

    // ticking
    @Override
    public void baseTick() {
        // Unlike the game, no suffocation or drowning damage happens in this tick.
        super.baseTick();
        if (isAlive() && invulnerableTime > 0) invulnerableTime--;
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && level() != null) tickDeath();
        if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100)) lastHurtByMob = null;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--; else lastHurtByPlayer = null;
        tickEffects();
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
        yRotO = getYRot();
        xRotO = getXRot();
    }
    @Override
    public void tick() {
        super.tick();
        if (level() != null && !level().isClientSide) detectEquipmentUpdates();
        top.theillusivec4.curios.api.CuriosApi.tickCurios(this);
        // Reaching zero only stops use; the item's finishing effect is never applied, unlike the
        // game's completeUsingItem.
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
        if (!isRemoved()) aiStep();
        if (swinging && ++swingTime >= 6) { swingTime = 0; swinging = false; }
    }
    // As the server does each tick: a slot whose stack changed loses the old stack's attribute modifiers and gains the new one's.
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack previous = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), current = getItemBySlot(slot);
            if (ItemStack.matches(previous, current)) continue;
            previous.forEachModifier(slot, (attribute, modifier) -> { AttributeInstance i = getAttribute(attribute); if (i != null) i.removeModifier(modifier.id()); });
            current.forEachModifier(slot, (attribute, modifier) -> { AttributeInstance i = getAttribute(attribute); if (i != null) { i.removeModifier(modifier.id()); i.addTransientModifier(modifier); } });
            lastEquipment.put(slot, current.copy());
        }
    }
    public void aiStep() {
        // The game's jumping and pushing of nearby entities are left out of this step.
        if (level() != null && !level().isClientSide && !isDeadOrDying()) {
            int frozen = getTicksFrozen();
            if (isInPowderSnow && canFreeze()) setTicksFrozen(Math.min(getTicksRequiredToFreeze(), frozen + 1));
            else setTicksFrozen(Math.max(0, frozen - 2));
            if (tickCount % 40 == 0 && isFullyFrozen() && canFreeze()) hurt(damageSources().freeze(), 1.0f);
        }
        if (isImmobile()) { xxa = yya = zza = 0; }
        travel(new Vec3(xxa, yya, zza));
    }
    protected boolean isImmobile() { return isDeadOrDying(); }
    public void travel(Vec3 input) {
        Vec3 m = getDeltaMovement();
        if (m.lengthSqr() > 1.0E-7) {
            move(MoverType.SELF, m);
            // No block collisions here: walkers slow down as on the ground, fliers as in air.
            setDeltaMovement(m.scale(isNoGravity() ? 0.91 : 0.546));
        } else if (m.lengthSqr() != 0.0) setDeltaMovement(Vec3.ZERO);
    }
    public void setZza(float v) { zza = v; }
    /**
     * Discards the flag, which the game stores for aiStep.
     */
    public void setJumping(boolean jumping) {}

    // save / load
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
        tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
        tag.put("attributes", getAttributes().save());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance inst : activeEffects.values()) list.add(inst.save());
            tag.put("active_effects", list);
        }
        // Equipment goes into one Equipment compound keyed by slot name; the game keeps mob gear
        // in ArmorItems and HandItems lists instead.
        CompoundTag eq = new CompoundTag();
        for (Map.Entry<EquipmentSlot, ItemStack> e : equipment.entrySet()) {
            if (!e.getValue().isEmpty() && level() != null) eq.put(e.getKey().getName(), e.getValue().save(level().registryAccess()));
        }
        if (!eq.isEmpty()) tag.put("Equipment", eq);
    }
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("AbsorptionAmount")) setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
        if (tag.contains("attributes") && level() != null && !level().isClientSide) getAttributes().load(tag.getList("attributes", Tag.TAG_COMPOUND));
        if (tag.contains("active_effects")) {
            ListTag list = tag.getList("active_effects", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.load(list.getCompound(i));
                if (inst != null) activeEffects.put(inst.getEffect().value(), inst);
            }
        }
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
        if (tag.contains("Equipment") && level() != null) {
            CompoundTag eq = tag.getCompound("Equipment");
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (eq.contains(slot.getName())) equipment.put(slot, ItemStack.parseOptional(level().registryAccess(), eq.getCompound(slot.getName())));
            }
        }
    }
}
