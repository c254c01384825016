package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.logging.LogUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.fentarel.fentarel_familiars.block.SculptureStationBlock;
import net.fentarel.fentarel_familiars.entity.SculptorFamiliar;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.fentarel.fentarel_familiars.util.sculpture.SculpturePlacement;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureSizing;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureStationIndex;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureZone;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.data.FamiliarSavedData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * A station where a Druid and an Illusionist familiar are housed and turn a familiar photo into a
 * wooden sculpture.
 *
 * <p>Both slots have to be filled for a sculpture to be made. The familiars themselves stay in the
 * owner's {@link FamiliarSavedData}; the station keeps their ids and snapshots of their data.</p>
 */
public class SculptureStationBlockEntity extends BlockEntity {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Job timeline, in ticks. The Druid casts at the start and the sculpture grows between
     * {@link #SPAWN_TICK} and {@link #GROWN_TICK}.
     */
    public static final int DRUID_CAST_TICK = 0;
    public static final int SPAWN_TICK = 10;
    public static final int GROW_TICKS = 40;
    /**
     * The timeline works out to: Druid cast at 0, growth from 10 to 10 + 40 = 50, Illusionist cast
     * at 55, texturing from 55 + 10 = 65 to 65 + 30 = 95, and done at 105.
     */
    public static final int GROWN_TICK = SPAWN_TICK + GROW_TICKS;

    /** The tick the Illusionist casts. */
    public static final int ILLUSIONIST_CAST_TICK = 55;

    /** The tick the texturing phase begins. */
    public static final int TEXTURE_START_TICK = ILLUSIONIST_CAST_TICK + 10;

    /** How long the texturing phase lasts. */
    public static final int TEXTURE_TICKS = 30;

    /** The tick the texturing phase ends. */
    public static final int TEXTURED_TICK = TEXTURE_START_TICK + TEXTURE_TICKS;

    /** The tick the job finishes and the sculpture is placed. */
    public static final int DONE_TICK = 105;

    /** Wood colour used when the Druid has no usable layer colour. */
    public static final int DEFAULT_WOOD_COLOR = 0xA47A4C;

    /** Squared reach for using the station. */
    private static final double MAX_USE_DISTANCE_SQR = 64.0;

    /**
     * These keys, and the role prefixes, are written to saves and packets. Renaming them loses the
     * stored values on the next load.
     */
    private static final String TAG_OWNER = "Owner";
    private static final String TAG_OWNER_NAME = "OwnerName";
    private static final String TAG_SCALE = "Scale";
    private static final String TAG_JOB = "Job";
    private static final String TAG_JOB_TICKS = "JobTicks";
    private static final String TAG_SHOWN_PHOTO = "ShownPhoto";

    /** The two slots of the station, each accepting one species. */
    public enum Role {
        DRUID("Druid"),
        ILLUSIONIST("Illusionist");

        private final String tagPrefix;

        Role(String tagPrefix) {
            this.tagPrefix = tagPrefix;
        }

        /** The species this slot accepts. */
        public EntityType<?> entityType() {
            return this == DRUID ? EntityRegistry.DRUID_PET.get() : EntityRegistry.ILLUSIONIST_PET.get();
        }

        /** Whether a stored familiar is the right species for this slot. */
        public boolean matches(@Nullable CompoundTag snapshot) {
            // The species comes from the snapshot's "id" string. A null snapshot, an unknown id or
            // another species is no match.
            return snapshot != null
                    && EntityType.byString(snapshot.getString("id"))
                    .map(type -> type == entityType())
                    .orElse(false);
        }

        /** The locale-invariant name, for translation keys. */
        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }

        /** Decodes a role id, clamped so an out-of-range id cannot throw. */
        public static Role byId(int id) {
            Role[] values = values();
            // For example, -3 gives DRUID and 7 gives ILLUSIONIST.
            return values[Mth.clamp(id, 0, values.length - 1)];
        }
    }

    /**
     * One of the two slots.
     *
     * <p>The familiar itself is housed in the owner's {@link FamiliarSavedData}; this keeps its id
     * and a snapshot of its data.</p>
     */
    public static final class Worker {
        private final Role role;

        /** The familiar in this slot, or {@code null} when empty. */
        @Nullable
        private UUID id;

        /** The worker's saved data. */
        @Nullable
        private CompoundTag snapshot;

        /** Whether {@link #snapshot} must be sent with the next update packet. */
        private boolean snapshotChanged;

        /** The client-side copy rendered at the station, built from {@link #snapshot}. */
        @Nullable
        private AbstractSpellCastingPet display;
        private boolean displayDirty = true;

        private Worker(Role role) {
            this.role = role;
        }

        public Role role() {
            return role;
        }

        @Nullable
        public UUID id() {
            return id;
        }

        /** The worker's saved data, or {@code null} with nobody in the slot. */
        @Nullable
        public CompoundTag snapshot() {
            return snapshot;
        }

        /** Whether a familiar is in this slot. */
        public boolean isAssigned() {
            return id != null;
        }

        private void clear() {
            id = null;
            snapshot = null;
            snapshotChanged = false;
            displayDirty = true;
        }

        private String idTag() {
            // Produces keys such as "DruidId" and "IllusionistSnapshot".
            return role.tagPrefix + "Id";
        }

        private String snapshotTag() {
            return role.tagPrefix + "Snapshot";
        }
    }

    private final Worker druid = new Worker(Role.DRUID);
    private final Worker illusionist = new Worker(Role.ILLUSIONIST);

    /** The scale of the last started sculpture. */
    private float scale = 1.0F;

    /** The job. {@code null} when nobody is sculpting. */
    @Nullable
    private SculptureData job;

    /** Ticks into {@link #job}. */
    private int jobTicks = 0;

    /** The photo shown at the station while nothing is being made. */
    @Nullable
    private FamiliarPhoto shownPhoto;

    /**
     * Client-only: whether each worker's cast has been played for the current job, so it fires
     * once per job.
     */
    private boolean druidCastPlayed;
    private boolean illusionistCastPlayed;

    /** The player who placed the workers here. */
    @Nullable
    private UUID ownerUUID;

    /** Kept as well as the UUID, so a message can name somebody who is offline. */
    @Nullable
    private String ownerName;

    public SculptureStationBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.SCULPTURE_STATION.get(), pos, state);
    }

    public Worker getWorker(Role role) {
        return role == Role.DRUID ? druid : illusionist;
    }

    public float getScale() {
        return scale;
    }

    @Nullable
    public SculptureData getJob() {
        return job;
    }

    public int getJobTicks() {
        return jobTicks;
    }

    public boolean isWorking() {
        return job != null;
    }

    /** The photo of the running job, otherwise the photo last shown. */
    @Nullable
    public FamiliarPhoto getShownPhoto() {
        return job != null ? job.photo() : shownPhoto;
    }

    /** The yaw the sculpture is placed at: facing back towards the station. */
    public float getSculptureYaw() {
        // Opposite to the facing, so the sculpture placed in front turns back towards the station.
        return getFront().getOpposite().toYRot();
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    /** Which way the station faces, from its blockstate, or NORTH if absent. */
    public Direction getFront() {
        return getBlockState().getOptionalValue(SculptureStationBlock.FACING).orElse(Direction.NORTH);
    }

    /** Whether the stack holds a photo of an entity type that can be sculpted. */
    public boolean isValidPhoto(ItemStack stack) {
        var photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        return photo != null
                && level != null
                && SculptureSizing.isSculptable(level, photo.entityType());
    }

    /** The Druid's first stored layer colour, or {@link #DEFAULT_WOOD_COLOR}. */
    public int getWoodColor() {
        CompoundTag snapshot = druid.snapshot;
        if (snapshot != null && snapshot.contains("LayerColors", Tag.TAG_INT_ARRAY)) {
            int[] colors = snapshot.getIntArray("LayerColors");
            // -1 in the first layer counts as no colour. The mask drops the top byte, so for
            // example 0xFF336699 gives 0x336699.
            if (0 < colors.length && colors[0] != -1) {
                return colors[0] & 0xFFFFFF;
            }
        }
        return DEFAULT_WOOD_COLOR;
    }

    /** Where a worker stands, on its side of the station as given by {@link SculptureZone}. */
    public Vec3 getWorkerAnchor(Role role) {
        Direction front = getFront();
        Direction side = role == Role.DRUID ? SculptureZone.druidSide(front) : SculptureZone.illusionistSide(front);
        return Vec3.atBottomCenterOf(worldPosition.relative(side));
    }

    /** The base point of the sculpture, as given by {@link SculptureZone}. */
    public Vec3 getSculptureBase() {
        return SculptureZone.sculptureBase(worldPosition, getFront());
    }

    /** Two blocks in front of the station. */
    public BlockPos getSculptureBasePos() {
        // Two blocks along the facing. For example, a station at x=0 facing east bases the
        // sculpture at x=2.
        return worldPosition.relative(getFront(), 2);
    }

    /** Whether the sculpture can be placed in front of this station. */
    public boolean hasRoomFor(SculptureData data) {
        return level != null && SculpturePlacement.canPlace(level, SculpturePlacement.requiredCells(getSculptureBasePos(), data));
    }

    /** Anyone may use an unclaimed station; a claimed one only its owner. */
    public boolean canUse(Player player) {
        return ownerUUID == null || ownerUUID.equals(player.getUUID());
    }

    public void sendNotOwnerMessage(ServerPlayer player) {
        tell(player, "message.fentarel_familiars.sculpture.not_owner", ChatFormatting.RED,
                ownerName != null ? ownerName : "?");
    }

    /** Whether the player is close enough to the station to use it. */
    public boolean isInRange(Player player) {
        // 64 is 8 blocks squared, measured to the block's centre.
        return player.distanceToSqr(Vec3.atCenterOf(worldPosition)) <= MAX_USE_DISTANCE_SQR;
    }

    /**
     * Houses a familiar in a slot, sending any previous occupant back to the owner's carried
     * familiars.
     *
     * @return whether the familiar was assigned
     */
    public boolean assign(ServerPlayer player, Role role, UUID familiarId) {
        if (level == null || level.isClientSide) return false;

        Worker worker = getWorker(role);

        // Choosing the familiar already in this slot changes nothing.
        if (familiarId.equals(worker.id)) return false;

        // This check comes after the same-id return, so reselecting the current worker sends no
        // message, even to a non-owner.
        if (!canUse(player)) {
            sendNotOwnerMessage(player);
            return false;
        }

        if (isWorking()) {
            tell(player, "message.fentarel_familiars.sculpture.busy", ChatFormatting.RED);
            return false;
        }

        // Each slot only accepts its own species.
        FamiliarRoster roster = FamiliarRoster.of(player);
        if (!role.matches(roster.getFamiliarData(familiarId))) {
            tell(player, "message.fentarel_familiars.sculpture.wrong_familiar." + role.key(), ChatFormatting.RED);
            return false;
        }

        // A summoned familiar is desummoned first.
        if (player.serverLevel().getEntity(familiarId) instanceof AbstractSpellCastingPet) {
            FamiliarManager.desummonSpecificFamiliar(player, familiarId);
        }

        FamiliarSavedData data = FamiliarSavedData.get(player);
        // If the house move fails, nothing has changed yet: the familiar stays in the roster and
        // the slot keeps its old occupant.
        if (!data.moveToHouse(familiarId, level.dimension(), worldPosition)) return false;

        // Removed from the roster only after the saved data houses it here.
        roster.removeTamedFamiliar(familiarId);

        UUID replaced = worker.id;
        if (replaced != null) {
            // The old occupant goes back to carried only after the new familiar is housed.
            data.moveToCarried(replaced);
        }

        // Assigning claims the station for this player; on an unclaimed station, that makes them
        // the owner.
        ownerUUID = player.getUUID();
        ownerName = player.getGameProfile().getName();

        worker.id = familiarId;
        worker.snapshot = data.getHousedData(familiarId);
        // Flagged so the next update packet carries the new snapshot. displayDirty makes the
        // client rebuild the rendered entity.
        worker.snapshotChanged = true;
        worker.displayDirty = true;
        setChanged();
        sync();
        roster.validate();

        // Sync the roster, and the snapshot of any familiar that was replaced.
        FamiliarSync.state(player);
        if (replaced != null) {
            FamiliarSync.snapshot(player, replaced);
        }

        tell(player, "message.fentarel_familiars.sculpture.assigned", ChatFormatting.GREEN, workerName(worker));
        return true;
    }

    /**
     * Sends a worker back to the owner's carried familiars. Nothing is summoned.
     *
     * @return whether the familiar was returned
     */
    public boolean unassign(ServerPlayer player, Role role) {
        Worker worker = getWorker(role);
        if (worker.id == null || level == null || level.isClientSide) return false;

        // Unlike assign, an unclaimed station is refused here too: only the recorded owner may
        // take a worker out.
        if (ownerUUID == null || !ownerUUID.equals(player.getUUID())) {
            sendNotOwnerMessage(player);
            return false;
        }

        // Workers cannot leave during a job.
        if (isWorking()) {
            tell(player, "message.fentarel_familiars.sculpture.busy", ChatFormatting.RED);
            return false;
        }

        // A full roster keeps the worker at the station.
        FamiliarRoster roster = FamiliarRoster.of(player);
        if (!roster.canTameMoreFamiliars()) {
            tell(player, "message.fentarel_familiars.sculpture.roster_full", ChatFormatting.RED);
            return false;
        }

        UUID id = worker.id;
        // Read before clear(), which drops the snapshot the name comes from.
        Component name = workerName(worker);

        boolean moved = FamiliarSavedData.get(player).moveToCarried(id);
        worker.clear();
        releaseClaimIfEmpty();
        setChanged();
        sync();

        if (moved) {
            // A returned familiar becomes the selection only when nothing is selected.
            if (roster.getSelectedFamiliarId() == null) {
                roster.setSelectedFamiliarId(id);
            }
            FamiliarSync.state(player);
            FamiliarSync.snapshot(player, id);
            tell(player, "message.fentarel_familiars.sculpture.unassigned", ChatFormatting.YELLOW, name);
        }
        return moved;
    }

    /** Moves every worker back to the owner's carried familiars and empties both slots. */
    public void returnFamiliarsToOwner() {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Saved data is read through the owner's UUID, so this also runs with the owner offline.
        // In that case owner is null and only the saved data changes.
        FamiliarSavedData data = ownerData();
        ServerPlayer owner = ownerUUID == null
                ? null : serverLevel.getServer().getPlayerList().getPlayer(ownerUUID);

        for (Worker worker : new Worker[]{druid, illusionist}) {
            if (worker.id == null) continue;

            UUID id = worker.id;
            boolean moved = data != null && data.moveToCarried(id);

            // Only an online owner gets the snapshot.
            if (moved && owner != null) {
                FamiliarSync.snapshot(owner, id);
            }

            worker.clear();
        }

        if (owner != null) {
            FamiliarRoster.of(owner).validate();
            FamiliarSync.state(owner);
        }
        releaseClaimIfEmpty();
        setChanged();
    }

    /** Drops the ownership claim and the shown photo once both slots are empty. */
    private void releaseClaimIfEmpty() {
        // Called after any slot is emptied. The claim lasts while either slot holds a familiar.
        if (druid.id == null && illusionist.id == null) {
            ownerUUID = null;
            ownerName = null;
            shownPhoto = null;
        }
    }

    /**
     * Registers the station and, on the server, refreshes the workers' snapshots from the owner's
     * saved data, dropping any worker that is no longer housed here.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null) {
            // Registered on both client and server; only the snapshot refresh below is
            // server-only.
            SculptureStationIndex.add(level, worldPosition);
        }
        if (!(level instanceof ServerLevel)) return;

        FamiliarSavedData data = ownerData();
        if (data == null) return;

        for (Worker worker : new Worker[]{druid, illusionist}) {
            if (worker.id == null) continue;

            if (data.isHousedAt(worker.id, level.dimension(), worldPosition)) {
                worker.snapshot = data.getHousedData(worker.id);
                // Flagged so the first update packet after loading carries the refreshed snapshot.
                worker.snapshotChanged = true;
            } else {
                // The familiar is no longer housed at this station.
                worker.clear();
            }
        }
        releaseClaimIfEmpty();
        setChanged();
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (level != null) {
            SculptureStationIndex.remove(level, worldPosition);
        }
    }

    /** Drops workers that the owner's saved data no longer houses at this station. */
    private void validateAssignments() {
        FamiliarSavedData data = ownerData();
        if (data == null) return;

        boolean changed = false;
        for (Worker worker : new Worker[]{druid, illusionist}) {
            if (worker.id == null) continue;

            // level is non-null here, since ownerData only returns data for a ServerLevel.
            if (!data.isHousedAt(worker.id, level.dimension(), worldPosition)) {
                worker.clear();
                changed = true;
            }
        }

        if (changed) {
            releaseClaimIfEmpty();
            setChanged();
            sync();
        }
    }

    /** The owner's saved data, or {@code null} without an owner or off the server. */
    @Nullable
    private FamiliarSavedData ownerData() {
        if (ownerUUID == null || !(level instanceof ServerLevel serverLevel)) {
            return null;
        }
        // Looked up by UUID through the server rather than through a player, so an offline owner
        // still resolves.
        return FamiliarSavedData.get(serverLevel.getServer(), ownerUUID);
    }

    /** The worker's custom name if it has one, otherwise its species name. */
    public Component workerName(Worker worker) {
        CompoundTag snapshot = worker.snapshot;
        if (snapshot == null) return Component.literal("?");

        if (snapshot.contains("customName")) {
            return Component.literal(snapshot.getString("customName"));
        }
        return worker.role.entityType().getDescription();
    }

    /**
     * Shows the photo from the given inventory slot at the station. The photo is read from the
     * server-side inventory; only the owner may do this, and only while idle.
     */
    public void showPhoto(ServerPlayer player, int inventorySlot) {
        if (level == null || level.isClientSide || isWorking() || !player.getUUID().equals(ownerUUID)) return;

        var inventory = player.getInventory();
        // An out-of-range slot becomes an empty stack, which isValidPhoto rejects.
        ItemStack stack = inventorySlot >= 0 && inventorySlot < inventory.getContainerSize()
                ? inventory.getItem(inventorySlot) : ItemStack.EMPTY;
        if (!isValidPhoto(stack)) return;

        var photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        // Only a different photo marks the block changed and sends an update.
        if (!photo.equals(shownPhoto)) {
            shownPhoto = photo;
            setChanged();
            sync();
        }
    }

    /**
     * Starts a sculpting job from the photo in the given inventory slot. The photo is read from the
     * server-side inventory and the client's sizes are sanitized and clamped.
     */
    public void startSculpt(ServerPlayer player, int inventorySlot, float requestedScale,
                            float measuredWidth, float measuredHeight) {
        if (level == null || level.isClientSide) return;

        if (!canUse(player)) {
            sendNotOwnerMessage(player);
            return;
        }
        if (isWorking()) {
            tell(player, "message.fentarel_familiars.sculpture.busy", ChatFormatting.RED);
            return;
        }
        if (!druid.isAssigned() || !illusionist.isAssigned()) {
            tell(player, "message.fentarel_familiars.sculpture.missing_workers", ChatFormatting.RED);
            return;
        }

        var inventory = player.getInventory();
        // As in showPhoto, a slot outside the inventory yields an empty stack and the no-photo
        // message.
        ItemStack stack = inventorySlot >= 0 && inventorySlot < inventory.getContainerSize()
                ? inventory.getItem(inventorySlot) : ItemStack.EMPTY;
        if (!isValidPhoto(stack)) {
            tell(player, "message.fentarel_familiars.sculpture.no_photo", ChatFormatting.RED);
            return;
        }

        var photo = stack.get(ComponentRegistry.FAMILIAR_PHOTO.get());
        SculptureSizing.Size size = SculptureSizing.sanitize(photo.entityType(), measuredWidth, measuredHeight);
        // The client's sizes are sanitized against the photo's entity type first, then the
        // requested scale is clamped against that size.
        float newScale = SculptureSizing.clamp(size, requestedScale);

        SculptureData newJob = new SculptureData(photo, newScale, getWoodColor(), size.width(), size.height());

        // Refuse the job if the sculpture's cells are not free.
        if (!hasRoomFor(newJob)) {
            tell(player, "message.fentarel_familiars.sculpture.area_occupied", ChatFormatting.RED);
            return;
        }

        // State changes only after every check passes, so a refused request leaves scale, job and
        // shown photo as they were.
        scale = newScale;
        job = newJob;
        jobTicks = 0;
        // The shown photo stays after a cancelled job, since cancelJob keeps it; finishJob clears
        // it.
        shownPhoto = photo;
        setChanged();
        sync();
        playSound(SoundEvents.EVOKER_PREPARE_ATTACK, 0.8f, 1.4f);
    }

    /** Drops the running job; the workers stay. */
    public void cancelJob() {
        if (job == null) return;

        job = null;
        jobTicks = 0;
        setChanged();
        sync();
    }

    private void finishJob() {
        SculptureData done = job;
        job = null;
        jobTicks = 0;
        shownPhoto = null;  // the job is done, clear the shown photo

        // Room is checked again because blocks may have been placed in the cells since startSculpt
        // checked them.
        BlockPos base = getSculptureBasePos();

        // Place the sculpture if there is still room, otherwise drop it as an item.
        if (SculpturePlacement.canPlace(level, SculpturePlacement.requiredCells(base, done))) {
            SculpturePlacement.place(level, base, done, getSculptureYaw());
            playSound(SoundEvents.WOOD_PLACE, 1f, 0.7f);
        } else {
            ItemStack result = new ItemStack(ItemRegistry.FAMILIAR_SCULPTURE.get());
            result.set(DataComponentRegistry.SCULPTURE.get(), done);
            Vec3 drop = getSculptureBase();
            Containers.dropItemStack(level, drop.x, drop.y + 0.5, drop.z, result);
        }
        playSound(SoundEvents.AMETHYST_BLOCK_RESONATE, 1f, 1.2f);

        setChanged();
        sync();
    }

    private void playSoundCues() {
        // Growth starts, and again halfway through it.
        if (jobTicks == SPAWN_TICK) playSound(SoundEvents.WOOD_PLACE, 1f, 0.8f);
        // Tick 10 + 40 / 2 = 30.
        if (jobTicks == SPAWN_TICK + GROW_TICKS / 2) playSound(SoundEvents.WOOD_PLACE, 1f, 1.0f);

        // The Illusionist casts, then texturing starts.
        if (jobTicks == ILLUSIONIST_CAST_TICK) playSound(SoundEvents.ILLUSIONER_PREPARE_MIRROR, 0.8f, 1.2f);
        if (jobTicks == TEXTURE_START_TICK) playSound(SoundEvents.AMETHYST_BLOCK_CHIME, 1.2f, 1.0f);
    }

    private void playSound(SoundEvent sound, float volume, float pitch) {
        Vec3 at = getSculptureBase();
        level.playSound(null, at.x, at.y + 1, at.z, sound, SoundSource.BLOCKS, volume, pitch);
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        if (level.isClientSide) {
            clientTick();
            return;
        }

        // Periodically check that the workers are still housed here.
        if (level.getGameTime() % 100 == 0) {
            // Runs every 100 game ticks, which is 5 seconds at 20 ticks per second. It sits before
            // the idle return, so an idle station also drops workers that were moved elsewhere.
            validateAssignments();
        }

        if (job == null) return;

        // If validation empties a slot mid-job, the job is cancelled rather than finished.
        if (!druid.isAssigned() || !illusionist.isAssigned()) {
            cancelJob();
            return;
        }
        jobTicks++;
        playSoundCues();
        // Uses >= rather than ==, so a job loaded at or past tick 105 still finishes.
        if (jobTicks >= DONE_TICK) {
            finishJob();
        } else {
            // setChanged only marks the block entity for saving; nothing is sent to clients here.
            setChanged();
        }

    }

    private void clientTick() {
        // Keep the worker displays animating.
        for (Worker worker : new Worker[]{druid, illusionist}) {
            AbstractSpellCastingPet display = getDisplayFamiliar(worker.role);
            if (display != null) display.tickCount++;
        }

        // Resetting here lets the next job play both casts again.
        if (job == null) {
            illusionistCastPlayed = false;
            druidCastPlayed = false;
            return;
        }
        // The server only calls setChanged each tick and never syncs, so the client advances its
        // own count from the last synced value.
        if (jobTicks < DONE_TICK) jobTicks++;  // stops at DONE_TICK rather than wrapping

        // Each cast is played once per job, and only if the job is seen close to the cast's start.
        if (!druidCastPlayed && jobTicks >= DRUID_CAST_TICK) {
            druidCastPlayed = true;
            // A client that first sees the job after tick 10 marks the cast as played without
            // showing it. For example, a player arriving at tick 30 sees no Druid cast.
            if (jobTicks <= SPAWN_TICK) playCast(Role.DRUID);
        }
        if (!illusionistCastPlayed && jobTicks >= ILLUSIONIST_CAST_TICK) {
            illusionistCastPlayed = true;
            // Same rule for the Illusionist: the cast is shown only if the job is first seen by
            // tick 65.
            if (jobTicks <= TEXTURE_START_TICK) playCast(Role.ILLUSIONIST);
        }

        spawnParticles();
    }

    /** Plays the sculpting cast on a worker's display, if it is a {@link SculptorFamiliar}. */
    private void playCast(Role role) {
        if (getDisplayFamiliar(role) instanceof SculptorFamiliar sculptor) {
            sculptor.playSculptCast();
        }
    }

    /** Client-side particles for the growing and texturing phases, and a final burst. */
    private void spawnParticles() {
        RandomSource random = level.getRandom();
        Vec3 base = getSculptureBase();
        // job is non-null here, because clientTick returns before calling this when there is no
        // job.
        float width = job.width();
        float height = job.height();

        if (jobTicks >= SPAWN_TICK && jobTicks < GROWN_TICK && jobTicks % 2 == 0) {
            // Fraction grown. For example, tick 30 gives (30 - 10) / 40 = 0.5, so particles reach
            // half the sculpture's height.
            float grown = (jobTicks - SPAWN_TICK) / (float) GROW_TICKS;
            // Rising with the grown height
            for (int i = 0; i < 2; i++) {
                level.addParticle(ParticleTypes.COMPOSTER,
                        base.x + (random.nextDouble() - 0.5) * width,
                        base.y + random.nextDouble() * height * grown,
                        base.z + (random.nextDouble() - 0.5) * width,
                        0, 0.02, 0);
            }
            streamFrom(getWorkerAnchor(Role.DRUID), base.add(0, height * grown * 0.5, 0),
                    ParticleTypes.HAPPY_VILLAGER, random);
        }
        if (jobTicks >= TEXTURE_START_TICK && jobTicks < TEXTURED_TICK) {
            for (int i = 0; i < 2; i++) {
                level.addParticle(ParticleTypes.WITCH,
                        base.x + (random.nextDouble() - 0.5) * width,
                        base.y + random.nextDouble() * height,
                        base.z + (random.nextDouble() - 0.5) * width,
                        0, 0.05, 0);
            }
            streamFrom(getWorkerAnchor(Role.ILLUSIONIST), base.add(0, height * 0.5, 0),
                    ParticleTypes.ENCHANT, random);
        }
        // A final burst on the last tick before the job finishes.
        if (jobTicks == DONE_TICK - 1) {
            // Tick 104. The client count stops at 105, so in a normal run this fires once per job.
            for (int i = 0; i < 12; i++) {
                level.addParticle(ParticleTypes.END_ROD,
                        base.x + (random.nextDouble() - 0.5) * width,
                        base.y + random.nextDouble() * height,
                        base.z + (random.nextDouble() - 0.5) * width,
                        0, 0.03, 0);
            }
        }
    }

    /** Sends a particle from roughly a worker's hand height towards the target. */
    private void streamFrom(Vec3 workerFeet, Vec3 target, ParticleOptions particle, RandomSource random) {
        Vec3 from = workerFeet.add(0, 0.8, 0);
        // The particle starts moving 8% of the gap per tick. For example, a 2-block gap gives 0.16
        // blocks per tick.
        Vec3 velocity = target.subtract(from).scale(0.08);
        level.addParticle(particle,
                from.x + (random.nextDouble() - 0.5) * 0.2,
                from.y,
                from.z + (random.nextDouble() - 0.5) * 0.2,
                velocity.x, velocity.y, velocity.z);
    }

    /**
     * The client-side entity rendered for a worker, built from its snapshot and rebuilt only when
     * the snapshot changes. {@code null} on the server or with an empty slot.
     */
    @Nullable
    public AbstractSpellCastingPet getDisplayFamiliar(Role role) {
        Worker worker = getWorker(role);

        // On the server, or with no snapshot, any cached display is dropped, so a later snapshot
        // builds a new one.
        if (level == null || !level.isClientSide || worker.snapshot == null) {
            worker.display = null;
            return null;
        }
        if (worker.display == null || worker.displayDirty) {
            worker.displayDirty = false;
            worker.display = createDisplay(worker.snapshot);
        }
        return worker.display;
    }

    @Nullable
    private AbstractSpellCastingPet createDisplay(CompoundTag snapshot) {
        // Any failure building the entity is logged and leaves the slot without a display.
        try {
            Entity entity = EntityType.byString(snapshot.getString("id"))
                    .map(type -> type.create(level))
                    .orElse(null);
            if (!(entity instanceof AbstractSpellCastingPet familiar)) return null;

            // A copy is loaded so the entity does not share the stored snapshot tag.
            familiar.load(snapshot.copy());
            return familiar;
        } catch (Exception e) {
            LOGGER.error("Could not build a sculpture station worker display at {}", worldPosition, e);
            return null;
        }
    }

    private void sync() {
        if (level != null && !level.isClientSide) {
            // sendBlockUpdated makes the server send getUpdatePacket to clients tracking this
            // block.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    private static void tell(ServerPlayer player, String key, ChatFormatting color, Object... args) {
        // true shows the message above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable(key, args).withStyle(color), true);
    }

    // region Persistence

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putFloat(TAG_SCALE, scale);
        if (job != null) {
            // If encoding fails, the key is left out, so a later load sees no job.
            SculptureData.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), job)
                    .resultOrPartial(error -> LOGGER.error("Could not save sculpture job at {}: {}", worldPosition, error))
                    .ifPresent(encoded -> tag.put(TAG_JOB, encoded));
            tag.putInt(TAG_JOB_TICKS, jobTicks);
        }
        if (shownPhoto != null) {
            FamiliarPhoto.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), shownPhoto)
                    .resultOrPartial(error -> LOGGER.error("Could not save the shown photo at {}: {}", worldPosition, error))
                    .ifPresent(encoded -> tag.put(TAG_SHOWN_PHOTO, encoded));
        }
        if (ownerUUID != null) {
            tag.putUUID(TAG_OWNER, ownerUUID);
        }
        if (ownerName != null) {
            tag.putString(TAG_OWNER_NAME, ownerName);
        }

        for (Worker worker : new Worker[]{druid, illusionist}) {
            if (worker.id != null) {
                tag.putUUID(worker.idTag(), worker.id);
            }
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // A missing scale falls back to 1.
        scale = tag.contains(TAG_SCALE) ? tag.getFloat(TAG_SCALE) : 1.0F;

        SculptureData newJob = tag.contains(TAG_JOB)
                ? SculptureData.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(TAG_JOB))
                .resultOrPartial(error -> LOGGER.error("Could not load sculpture job at {}: {}", worldPosition, error))
                .orElse(null)
                : null;
        // Re-arm the casts whenever the job is gone or has changed.
        if (newJob == null || !Objects.equals(newJob, job)) {
            illusionistCastPlayed = false;
            druidCastPlayed = false;
        }
        job = newJob;
        // Ticks are only read alongside a job; otherwise they reset to 0.
        jobTicks = newJob != null ? tag.getInt(TAG_JOB_TICKS) : 0;
        shownPhoto = tag.contains(TAG_SHOWN_PHOTO)
                ? FamiliarPhoto.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(TAG_SHOWN_PHOTO))
                .resultOrPartial(error -> LOGGER.error("Could not load the shown photo at {}: {}", worldPosition, error))
                .orElse(null)
                : null;

        ownerUUID = tag.hasUUID(TAG_OWNER) ? tag.getUUID(TAG_OWNER) : null;
        ownerName = tag.contains(TAG_OWNER_NAME) ? tag.getString(TAG_OWNER_NAME) : null;

        for (Worker worker : new Worker[]{druid, illusionist}) {
            UUID newId = tag.hasUUID(worker.idTag()) ? tag.getUUID(worker.idTag()) : null;
            if (!Objects.equals(newId, worker.id)) {
                worker.snapshot = null;  // a different familiar: drop the old snapshot
                worker.displayDirty = true;
            }
            worker.id = newId;

            // A snapshot tag is only present in a full update tag or in a packet whose snapshot
            // changed. Without one, the previous snapshot is kept, so a packet for the same
            // familiar does not blank the display. Disk saves never write snapshots, so after a
            // disk load the snapshot stays null until onLoad refreshes it on the server.
            if (tag.contains(worker.snapshotTag(), Tag.TAG_COMPOUND)) {
                worker.snapshot = tag.getCompound(worker.snapshotTag());
                worker.displayDirty = true;
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Unlike the update packet, this tag always carries both snapshots, because a client
        // receiving it, for example on chunk load, may hold no earlier copy.
        CompoundTag tag = saveWithoutMetadata(registries);
        // The full update carries both snapshots.
        for (Worker worker : new Worker[]{druid, illusionist}) {
            if (worker.snapshot != null) {
                tag.put(worker.snapshotTag(), worker.snapshot.copy());
            }
        }
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this, (be, registries) -> {
            CompoundTag tag = be.saveWithoutMetadata(registries);
            // Only snapshots that changed since the last packet are included.
            for (Worker worker : new Worker[]{druid, illusionist}) {
                if (worker.snapshotChanged && worker.snapshot != null) {
                    tag.put(worker.snapshotTag(), worker.snapshot.copy());
                }
                // Reset for both workers each time this packet is built, so a changed snapshot is
                // sent once and the client keeps its copy between packets.
                worker.snapshotChanged = false;
            }
            return tag;
        });
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt,
                             HolderLookup.Provider lookupProvider) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) {
            // A packet without a tag changes nothing.
            loadWithComponents(tag, lookupProvider);
        }
    }

    // endregion
}
