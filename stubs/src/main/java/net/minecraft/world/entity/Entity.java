// Stand-in for Minecraft 1.21.1 (not available here): base entity holding level, position, rotation, motion, UUID, tags, synched data and save data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static int nextId = 1;
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo, yo, zo, xOld, yOld, zOld;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private boolean onGround;
    public float fallDistance;
    public boolean isInPowderSnow, wasInPowderSnow;
    protected boolean wasTouchingWater;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    @Nullable private RemovalReason removalReason;
    /**
     * These are plain fields here; vanilla keeps invisible, glowing, silent, no gravity, the
     * custom name, its visibility and frozen ticks in synched entity data, which this stub never
     * defines.
     */
    private boolean invisible, silent, noGravity, glowing, invulnerable, customNameVisible;
    @Nullable private Component customName;
    private int remainingFireTicks, ticksFrozen, portalCooldown;
    private Pose pose = Pose.STANDING;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? EntityDimensions.scalable(0.6f, 1.8f) : type.getDimensions();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        builder.build();
        this.setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return level == null ? null : level.getServer(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public net.minecraft.core.RegistryAccess registryAccess() { return level.registryAccess(); }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    // position
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.makeBoundingBox(x, y, z);
    }
    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setOldPosAndRot() { xo = xOld = getX(); yo = yOld = getY(); zo = zOld = getZ(); yRotO = yRot; xRotO = xRot; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z); setYRot(yRot); setXRot(xRot); setOldPosAndRot();
    }
    public void moveTo(double x, double y, double z) { setPos(x, y, z); setOldPosAndRot(); }
    public void moveTo(Vec3 pos) { moveTo(pos.x, pos.y, pos.z); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    /**
     * This always succeeds here; vanilla searches downward for ground and returns false, staying
     * put, if it finds none.
     */
    public boolean randomTeleport(double x, double y, double z, boolean particles) { teleportTo(x, y, z); return true; }
    /**
     * No collision runs here: the motion is added as is, and onGround, set only by load, never
     * changes; vanilla collides with blocks and recomputes onGround before checking falls.
     */
    public void move(MoverType type, Vec3 motion) {
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        if (level != null) checkFallDamage(motion.y, onGround, level.getBlockState(getOnPos()), getOnPos());
    }
    /**
     * Vanilla hands a landing to the block's fallOn, which lets blocks such as hay bales scale the
     * damage; here causeFallDamage always gets multiplier 1.
     */
    protected void checkFallDamage(double y, boolean onGround, net.minecraft.world.level.block.state.BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0.0f) causeFallDamage(fallDistance, 1.0f, damageSources().fall());
            fallDistance = 0.0f;
        } else if (y < 0.0) {
            fallDistance -= (float) y;
        }
    }
    protected void playStepSound(BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {}

    // motion and rotation
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { this.deltaMovement = deltaMovement.add(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYHeadRot(float rot) {}
    public void setYBodyRot(float rot) {}
    public float getViewYRot(float partialTick) { return yRot; }
    public float getViewXRot(float partialTick) { return xRot; }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick)); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1), f3 = (float) Math.sin(f1), f4 = (float) Math.cos(f), f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }
    public Direction getDirection() { return Direction.fromYRot(yRot); }

    // size
    public AABB getBoundingBox() { return bb; }
    public EntityDimensions getDimensions(Pose pose) { return dimensions; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public void refreshDimensions() { this.dimensions = getDimensions(pose); setPos(getX(), getY(), getZ()); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }

    // distances
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ticking
    public void tick() { baseTick(); }
    /**
     * Only the fire and portal cooldown countdowns run here; vanilla also deals burning damage and
     * handles water, lava, freezing and portals, so wasTouchingWater and ticksFrozen never change
     * on their own.
     */
    public void baseTick() {
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (portalCooldown > 0) portalCooldown--;
    }
    public void onAddedToLevel() {}
    public void onRemovedFromLevel() {}

    // removal
    public boolean isRemoved() { return removalReason != null; }
    @Nullable public RemovalReason getRemovalReason() { return removalReason; }
    /**
     * Vanilla also dismounts the entity and ejects its passengers on removal.
     */
    public void setRemoved(RemovalReason reason) {
        // The level forgets removed entities and calls onRemovedFromLevel on its next entity tick.
        if (this.removalReason == null) this.removalReason = reason;
    }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean isAlive() { return !isRemoved(); }

    // tags and data
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // flags
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean b) { noGravity = b; }
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return wasTouchingWater; }
    public boolean isInLava() { return false; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isInvulnerable() { return invulnerable; }
    /**
     * Vanilla also lets sources tagged to bypass invulnerability through and makes fire-immune
     * entities immune to fire sources; those tag checks are absent.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || invulnerable && !source.isCreativePlayer(); }
    public boolean fireImmune() { return type != null && type.fireImmune(); }
    public boolean isOnFire() { return remainingFireTicks > 0 && !fireImmune(); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int t) { ticksFrozen = t; }
    public boolean canFreeze() { return true; }
    public int getTicksRequiredToFreeze() { return 140; }
    public boolean isFullyFrozen() { return canFreeze() && ticksFrozen >= getTicksRequiredToFreeze(); }
    public void setIsInPowderSnow(boolean b) { isInPowderSnow = b; }

    // names
    public Component getName() { return customName != null ? customName : getTypeName(); }
    protected Component getTypeName() { return type.getDescription(); }
    @Nullable public Component getCustomName() { return customName; }
    public boolean hasCustomName() { return customName != null; }

    // combat
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Teams are ignored here: vanilla compares scoreboard teams, so an entity without a team is
     * not allied even to itself.
     */
    public boolean isAlliedTo(Entity other) { return other == this; }
    public boolean is(Entity other) { return this == other; }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public boolean isPassengerOfSameVehicle(Entity other) { return vehicle != null && vehicle == other.vehicle; }
    public float getPickRadius() { return 0.0f; }
    public int invulnerableTime;

    // riding
    public boolean isPassenger() { return vehicle != null; }
    public void stopRiding() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }

    // sound, drops
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent && level != null) level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
    }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    // save / load
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("PosX", getX()); tag.putDouble("PosY", getY()); tag.putDouble("PosZ", getZ());
        Vec3 m = deltaMovement;
        tag.putDouble("MotionX", m.x); tag.putDouble("MotionY", m.y); tag.putDouble("MotionZ", m.z);
        tag.putFloat("YRot", yRot); tag.putFloat("XRot", xRot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putInt("PortalCooldown", portalCooldown);
        tag.putUUID("UUID", uuid);
        if (customName != null) tag.putString("CustomName", customName.getString());
        if (customNameVisible) tag.putBoolean("CustomNameVisible", true);
        if (silent) tag.putBoolean("Silent", true);
        if (noGravity) tag.putBoolean("NoGravity", true);
        if (glowing) tag.putBoolean("Glowing", true);
        if (invisible) tag.putBoolean("Invisible", true);
        if (ticksFrozen > 0) tag.putInt("TicksFrozen", ticksFrozen);
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        if (level != null) {
            CompoundTag attachments = serializeAttachments(registryAccess());
            if (attachments != null) tag.put("neoforge:attachments", attachments);
        }
        if (!tags.isEmpty()) {
            CompoundTag t = new CompoundTag();
            int i = 0;
            for (String s : tags) t.putString(String.valueOf(i++), s);
            tag.put("Tags", t);
        }
        addAdditionalSaveData(tag);
        return tag;
    }
    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setYRot(tag.getFloat("YRot")); setXRot(tag.getFloat("XRot"));
        setOldPosAndRot();
        fallDistance = tag.getFloat("FallDistance");
        remainingFireTicks = tag.getShort("Fire");
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        portalCooldown = tag.getInt("PortalCooldown");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        customNameVisible = tag.getBoolean("CustomNameVisible");
        silent = tag.getBoolean("Silent");
        noGravity = tag.getBoolean("NoGravity");
        glowing = tag.getBoolean("Glowing");
        invisible = tag.getBoolean("Invisible");
        ticksFrozen = tag.getInt("TicksFrozen");
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        if (level != null && tag.contains("neoforge:attachments")) deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
        tags.clear();
        if (tag.contains("Tags")) {
            CompoundTag t = tag.getCompound("Tags");
            for (String k : t.getAllKeys()) tags.add(t.getString(k));
        }
        readAdditionalSaveData(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " " + getX() + "," + getY() + "," + getZ() + "]"; }

    /**
     * Vanilla also has reasons for unloading and dimension changes, some of which keep the entity
     * rather than destroy it.
     */
    public enum RemovalReason {
        KILLED(true), DISCARDED(true);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean shouldDestroy() { return destroy; }
    }
}
