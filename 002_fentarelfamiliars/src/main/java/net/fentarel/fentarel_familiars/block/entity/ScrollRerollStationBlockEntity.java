/*
 * Runs a station that takes one spell scroll at a time from item storages around it, rerolls it
 * until it fits the output filter, then delivers it back. The server side is a phase machine
 * driven by tick: IDLE scans for input, a ScrollFlight carries the scroll in (FETCHING), REROLLING
 * replaces it every REROLL_TICKS, and a second flight carries it out (DELIVERING), with
 * WAITING_FOR_SPACE retrying when no storage can take it. Work only happens while an archmage
 * familiar is assigned and FamiliarSavedData still records it as housed at this dimension and
 * position. The client builds a display archmage from the synced snapshot and eases its body yaw
 * and arm aim toward the scroll, using previous-tick values for partial-tick interpolation.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.logging.LogUtils;

import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.fentarel.fentarel_familiars.block.ScrollRerollStationBlock;
import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.util.reroll.ArchmageRerollHelper;
import net.fentarel.fentarel_familiars.util.reroll.ScrollFlight;
import net.fentarel.fentarel_familiars.util.reroll.SpellFilter;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.data.FamiliarSavedData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Owner, familiar and machine state are saved to NBT and pushed to clients through sync(). The
 * familiar snapshot travels only in update tags, never in the saved NBT.
 */
public class ScrollRerollStationBlockEntity extends BlockEntity {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Prefix for translation keys; tell appends a suffix such as "not_owner" or "assigned".
     */
    private static final String MSG = "message.fentarel_familiars.reroll_station.";

    /**
     * Storages are searched in a cube reaching 3 blocks each way, so 7 × 7 × 7 = 343 positions
     * minus the station's own, 342 in all.
     */
    public static final int SCAN_RADIUS = 3;
    /**
     * At 20 ticks per second, each reroll attempt takes 2 seconds.
     */
    public static final int REROLL_TICKS = 40;

    /**
     * IDLE and WAITING_FOR_SPACE retry once every 20 ticks, counted down in cooldown.
     */
    private static final int SCAN_INTERVAL = 20;
    private static final int FLIGHT_TICKS = 20;
    /**
     * The cached reachable-rarity table is rebuilt once it is more than 200 ticks old.
     */
    private static final int REACHABILITY_REFRESH = 200;
    /**
     * Squared distance, so a player must be within 8 blocks of the block centre.
     */
    private static final double MAX_USE_DISTANCE_SQR = 64.0;

    public static final double PEDESTAL_TOP = 1.0;
    /**
     * The work point, where the held scroll hovers and particles spawn, sits 1.3 blocks above the
     * block's lower corner.
     */
    public static final double WORK_POINT_HEIGHT = 1.3;
    public static final double FAMILIAR_HEIGHT = 1.75;
    /**
     * Fraction of the display entity's bounding-box height used to place the shoulder point.
     */
    public static final float SHOULDER_HEIGHT = 0.78f;

    /**
     * Each client tick moves the aim point 60% of the way toward its target.
     */
    private static final float AIM_SMOOTHING = 0.6f;
    /**
     * Body yaw and arm weight close 20% and 30% of their remaining gap per client tick.
     */
    private static final float BODY_TURN_SPEED = 0.2f;
    private static final float ARM_RAISE_SPEED = 0.3f;

    /**
     * NBT keys for ownership and assignment; the snapshot key is only written into network update
     * tags.
     */
    private static final String TAG_OWNER = "Owner";
    private static final String TAG_OWNER_NAME = "OwnerName";
    private static final String TAG_FAMILIAR = "AssignedFamiliar";
    private static final String TAG_SNAPSHOT = "FamiliarSnapshot";

    /**
     * Set on assignment and cleared by clearAssignment; while null, canUse lets any player use the
     * station.
     */
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private String ownerName;
    @Nullable
    private UUID assignedFamiliarId;
    /**
     * Housed familiar data copied from FamiliarSavedData, used for the name and for building the
     * client display entity.
     */
    @Nullable
    private CompoundTag familiarSnapshot;

    /**
     * A storage position paired with the item handler found there during one scan.
     */
    private record Storage(BlockPos pos, IItemHandler handler) {}

    /**
     * Set whenever familiarSnapshot is replaced, so the next update packet carries it; the packet
     * builder clears it again.
     */
    private boolean snapshotChanged = false;

    private SpellFilter inputFilter = new SpellFilter();
    private SpellFilter outputFilter = new SpellFilter();

    /**
     * The scroll the station is currently working on; it is empty while the scroll is in flight.
     */
    private ItemStack heldScroll = ItemStack.EMPTY;
    /**
     * A scroll travelling between a storage and the station; while one exists, the scroll lives in
     * the flight and not in heldScroll.
     */
    @Nullable
    private ScrollFlight flight;
    private Phase phase = Phase.IDLE;
    /**
     * Counts ticks in REROLLING up to REROLL_TICKS.
     */
    private int phaseTicks = 0;
    /**
     * Number of rerolls spent on the current scroll, reset when a new scroll arrives.
     */
    private int rerollCount = 0;
    private Status status = Status.NO_ARCHMAGE;
    /**
     * Raised on every fetch, reroll and delivery; the client plays the interact animation whenever
     * the synced value changes.
     */
    private int gesturePulse = 0;

    /**
     * Shared countdown for IDLE scans and WAITING_FOR_SPACE retries; setting it to 0 makes the
     * next tick act at once.
     */
    private int cooldown = 0;
    /**
     * Indexed by rarity ordinal: true when a scroll of that rarity can reroll into something the
     * output filter accepts.
     */
    @Nullable
    private boolean[] reachable;
    private long reachableAt;

    /**
     * Client-only entity used for rendering and never added to the level; it is rebuilt when
     * displayDirty is set.
     */
    @Nullable
    private ArchmagePetEntity displayFamiliar;
    private boolean displayDirty = true;
    /**
     * Null until the first client tick, so a pulse value that was already there on load does not
     * fire an animation.
     */
    @Nullable
    private Integer lastGesturePulse;

    /**
     * Client-side aim target and its value from the previous tick, interpolated by getAimPoint.
     */
    @Nullable
    private Vec3 aimPoint;
    @Nullable
    private Vec3 prevAimPoint;
    private float armWeight;
    private float prevArmWeight;
    private float bodyYaw;
    private float prevBodyYaw;
    /**
     * Lets bodyYaw start at the block's facing once instead of turning from 0 when the display is
     * first built.
     */
    private boolean bodyYawReady = false;

    public ScrollRerollStationBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.SCROLL_REROLL_STATION.get(), pos, state);
    }

    /**
     * Called every tick on both sides. Note that the server handles arrivals before it checks the
     * assignment.
     */
    public void tick(Level level, BlockPos pos, BlockState state) {
        // Flights advance on both sides so the client can draw the scroll at its current position.
        if (flight != null) flight.tick();

        if (level.isClientSide) {
            clientTick();
            return;
        }

        if (flight != null && flight.hasArrived()) {
            // The field is cleared before completeFlight so the phase check further down sees no
            // flight still running.
            ScrollFlight done = flight;
            flight = null;
            completeFlight(done);
        }
        // Re-checks about every 5 seconds that the familiar is still housed here, since saved data
        // can change elsewhere.
        if (level.getGameTime() % 100 == 0) validateAssignment();

        if (assignedFamiliarId == null) {
            // Without a familiar, a held scroll goes back to storage or onto the ground. A scroll
            // that is still flying finishes its trip first and is handled on a later tick.
            if (!heldScroll.isEmpty() && flight == null) {
                ItemStack stack = heldScroll;
                heldScroll = ItemStack.EMPTY;
                depositOrDrop(stack, null);
                phase = Phase.IDLE;
                setChanged();
                sync();
            }
            setStatus(Status.NO_ARCHMAGE);
            return;
        }

        // A phase that expects a flight but has none, for example after loading data with no
        // Flight tag, falls back to REROLLING if a scroll is held and to IDLE if not.
        if ((phase == Phase.FETCHING || phase == Phase.DELIVERING) && flight == null) {
            phase = heldScroll.isEmpty() ? Phase.IDLE : Phase.REROLLING;
            phaseTicks = 0;
        }

        switch (phase) {
            case IDLE -> {
                // The pre-decrement means a cooldown of 0 or less triggers on this tick; for
                // example, after setFilter sets 0 the scan runs at once.
                if (--cooldown <= 0) {
                    cooldown = SCAN_INTERVAL;
                    tryFetch();
                }
            }
            case REROLLING -> {
                // phaseTicks reaches 40 on the 40th REROLLING tick; rerollHeld then resets it to 0
                // for the next attempt.
                if (++phaseTicks >= REROLL_TICKS) rerollHeld();
            }
            case WAITING_FOR_SPACE -> {
                if (--cooldown <= 0) {
                    cooldown = SCAN_INTERVAL;
                    startDelivery();
                }
            }
            default -> {}
        }
    }

    /**
     * Status shows the first reason fetching stopped: no output filter, nothing reachable, or no
     * candidate scroll in any storage.
     */
    private void tryFetch() {
        if (outputFilter.isEmpty()) {
            setStatus(Status.NO_OUTPUT_FILTER);
            return;
        }
        boolean[] reach = reachability();
        // If index 0 of the reachable table is false, the station reports OUTPUT_UNREACHABLE and
        // does not scan storages.
        if (!reach[0]) {
            setStatus(Status.OUTPUT_UNREACHABLE);
            return;
        }

        // Storages come nearest first, so the closest candidate scroll is taken.
        for (Storage storage : findStorages()) {
            IItemHandler handler = storage.handler();
            for (int slot = 0; slot < handler.getSlots(); slot++) {
                if (!isInputCandidate(handler.getStackInSlot(slot), reach)) continue;
                // Removes one item for real; a handler may still refuse, giving an empty stack,
                // and the loop then goes on to the next slot.
                ItemStack taken = handler.extractItem(slot, 1, false);
                if (taken.isEmpty()) continue;

                // false marks an inbound flight, from the storage to the station.
                flight = new ScrollFlight(taken, storage.pos(), false, FLIGHT_TICKS);
                phase = Phase.FETCHING;
                gesturePulse++;
                setStatus(Status.WORKING);
                setChanged();
                sync();
                return;
            }
        }
        setStatus(Status.NO_INPUT);
    }

    /**
     * A scroll qualifies when it carries spell data, its spell may be rerolled, it passes the
     * input filter, it does not already pass the output filter, and its rarity can reach the
     * output.
     */
    private boolean isInputCandidate(ItemStack stack, boolean[] reach) {
        SpellData data = ArchmageRerollHelper.spellData(stack);
        if (data == null) return false;
        if (!ArchmageRerollHelper.canReroll(data.getSpell())) return false;
        if (!inputFilter.matches(data)) return false;
        if (outputFilter.matches(data)) return false;
        return reach[data.getRarity().ordinal()];
    }

    /**
     * Each attempt swaps the scroll for a new random one of the same rarity. It keeps going until
     * the output filter matches, the new rarity can no longer reach the output, or rerolling is
     * impossible.
     */
    private void rerollHeld() {
        phaseTicks = 0;

        SpellData current = ArchmageRerollHelper.spellData(heldScroll);
        // Scrolls without spell data, or that already match, or met when there is no output
        // filter, are sent back unchanged.
        if (current == null || outputFilter.isEmpty() || outputFilter.matches(current)) {
            startDelivery();
            return;
        }

        ItemStack result = ArchmageRerollHelper.reroll(current.getRarity(), level.random);
        // An empty result means no replacement scroll could be made, so the current scroll is
        // delivered as it is.
        if (result.isEmpty()) {
            startDelivery();
            return;
        }

        heldScroll = result;
        rerollCount++;
        gesturePulse++;
        playRerollEffects(result);

        SpellData now = ArchmageRerollHelper.spellData(result);
        // Null data also counts as finished, because such a scroll can never match the output
        // filter.
        boolean done = now == null || outputFilter.matches(now)
                || !reachability()[now.getRarity().ordinal()];
        if (done) {
            startDelivery();
        } else {
            // While it keeps rerolling, the client still needs the new scroll, count and pulse.
            setChanged();
            sync();
        }
    }

    /**
     * Takes the first storage, nearest first, that can accept the whole scroll. If none can, it
     * waits and retries through the cooldown.
     */
    private void startDelivery() {
        for (Storage storage : findStorages()) {
            // Simulated insert of a copy; any remainder means only part would fit, so that storage
            // is skipped.
            if (!ItemHandlerHelper.insertItemStacked(storage.handler(), heldScroll.copy(), true).isEmpty()) continue;

            // The flight takes the held stack itself and heldScroll is emptied, so the scroll
            // exists in exactly one place.
            flight = new ScrollFlight(heldScroll, storage.pos(), true, FLIGHT_TICKS);
            heldScroll = ItemStack.EMPTY;
            phase = Phase.DELIVERING;
            gesturePulse++;
            setStatus(Status.WORKING);
            setChanged();
            sync();
            return;
        }

        phase = Phase.WAITING_FOR_SPACE;
        cooldown = SCAN_INTERVAL;
        setStatus(Status.NO_SPACE);
        setChanged();
        sync();
    }

    /**
     * An outbound flight puts the scroll into its target storage. An inbound flight hands the
     * scroll to the station and starts rerolling from zero.
     */
    private void completeFlight(ScrollFlight done) {
        if (done.isToInventory()) {
            depositOrDrop(done.getStack(), done.getInventoryPos());
            phase = Phase.IDLE;
            // The next scan comes after 10 ticks instead of the full 20.
            cooldown = SCAN_INTERVAL / 2;
        } else {
            heldScroll = done.getStack();
            phase = Phase.REROLLING;
            phaseTicks = 0;
            rerollCount = 0;
        }
        setChanged();
        sync();
    }

    /**
     * Tries the preferred storage first, then every nearby storage nearest first, and drops
     * whatever is left just above the station.
     */
    private void depositOrDrop(ItemStack stack, @Nullable BlockPos preferred) {
        if (stack.isEmpty() || level == null) return;

        // Checking that the target is loaded stops a capability lookup from loading chunks or
        // failing on unloaded ones.
        if (preferred != null && level.isLoaded(preferred)) {
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, preferred, null);
            if (handler != null) {
                stack = ItemHandlerHelper.insertItemStacked(handler, stack, false);
            }
        }

        if (!stack.isEmpty()) {
            for (Storage storage : findStorages()) {
                stack = ItemHandlerHelper.insertItemStacked(storage.handler(), stack, false);
                if (stack.isEmpty()) break;
            }
        }
        if (!stack.isEmpty()) {
            Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 1,
                    worldPosition.getZ() + 0.5, stack);
        }
    }

    private List<Storage> findStorages() {
        List<Storage> result = new ArrayList<>();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -SCAN_RADIUS; x <= SCAN_RADIUS; x++) {
            for (int y = -SCAN_RADIUS; y <= SCAN_RADIUS; y++) {
                for (int z = -SCAN_RADIUS; z <= SCAN_RADIUS; z++) {
                    // Skips the station's own position.
                    if (x == 0 && y == 0 && z == 0) continue;
                    cursor.setWithOffset(worldPosition, x, y, z);
                    // Only loaded positions whose block has a block entity are asked for an item
                    // handler.
                    if (!level.isLoaded(cursor) || !level.getBlockState(cursor).hasBlockEntity()) continue;

                    // The mutable cursor is reused on each step, so the stored position must be an
                    // immutable copy.
                    BlockPos storagePos = cursor.immutable();
                    IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, storagePos, null);
                    if (handler != null) result.add(new Storage(storagePos, handler));
                }
            }
        }
        // Sorted by squared distance to the station, nearest first.
        result.sort(Comparator.comparingDouble(s -> s.pos().distSqr(worldPosition)));
        return result;
    }

    /**
     * Lazily rebuilds the table when it is missing or stale. setFilter and loadAdditional null it
     * to force a rebuild.
     */
    private boolean[] reachability() {
        long now = level.getGameTime();
        // For example, with reachableAt 1000 a rebuild happens at game time 1201, when the gap
        // first exceeds 200.
        if (reachable == null || now - reachableAt > REACHABILITY_REFRESH) {
            reachable = ArchmageRerollHelper.reachableRarities(outputFilter);
            reachableAt = now;
        }
        return reachable;
    }

    private void playRerollEffects(ItemStack result) {
        // Runs only on the server; MagicManager.spawnParticles receives the level to spread the
        // effect.
        if (!(level instanceof ServerLevel)) return;
        Vec3 wp = getWorkPoint();

        SpellData data = ArchmageRerollHelper.spellData(result);
        if (data != null) {
            MagicManager.spawnParticles(level,
                    new BlastwaveParticleOptions(data.getSpell().getSchoolType().getTargetingColor(), 1f),
                    wp.x, wp.y, wp.z, 1, 0, 0, 0, 0, true);
        }
        // The pitch is random within 0.9 to 1.1.
        level.playSound(null, worldPosition, SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.BLOCKS,
                0.7f, 0.9f + level.random.nextFloat() * 0.2f);
    }

    /**
     * Changing the status marks the block dirty and syncs; setting the same status again does
     * nothing.
     */
    private void setStatus(Status newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        setChanged();
        sync();
    }

    /**
     * A new output filter drops the cached table, because the reachable rarities depend on it.
     * Both filters reset the cooldown so the next idle tick scans at once.
     */
    public void setFilter(boolean output, SpellFilter filter) {
        if (output) {
            outputFilter = filter;
            reachable = null;
        } else {
            inputFilter = filter;
        }
        cooldown = 0;
        setChanged();
        sync();
    }

    public SpellFilter getInputFilter() {
        return inputFilter;
    }

    public SpellFilter getOutputFilter() {
        return outputFilter;
    }

    public Status getStatus() {
        return status;
    }

    public Phase getPhase() {
        return phase;
    }

    public int getRerollCount() {
        return rerollCount;
    }

    public ItemStack getHeldScroll() {
        return heldScroll;
    }

    @Nullable
    public ScrollFlight getFlight() {
        return flight;
    }

    /**
     * Returns the scroll wherever it is, held or in flight, or EMPTY when the station has none.
     */
    public ItemStack getCurrentScroll() {
        if (!heldScroll.isEmpty()) return heldScroll;
        return flight != null ? flight.getStack() : ItemStack.EMPTY;
    }

    /**
     * Falls back to SOUTH when the block state has no FACING property.
     */
    public Direction getFacing() {
        BlockState state = getBlockState();
        return state.hasProperty(ScrollRerollStationBlock.FACING)
                ? state.getValue(ScrollRerollStationBlock.FACING) : Direction.SOUTH;
    }

    public Vec3 getFamiliarAnchor() {
        return Vec3.atLowerCornerOf(worldPosition).add(0.5, FAMILIAR_HEIGHT, 0.5);
    }

    public Vec3 getWorkPoint() {
        return Vec3.atLowerCornerOf(worldPosition).add(0.5, WORK_POINT_HEIGHT, 0.5);
    }

    /**
     * A station with no owner is open to anyone, whereas isOwner below needs an owner to be set.
     */
    public boolean canUse(Player player) {
        return ownerUUID == null || ownerUUID.equals(player.getUUID());
    }

    public boolean isOwner(ServerPlayer player) {
        return ownerUUID != null && ownerUUID.equals(player.getUUID());
    }

    public boolean isInRange(Player player) {
        return player.distanceToSqr(Vec3.atCenterOf(worldPosition)) <= MAX_USE_DISTANCE_SQR;
    }

    public void sendNotOwnerMessage(ServerPlayer player) {
        tell(player, MSG + "not_owner", ChatFormatting.RED, ownerName != null ? ownerName : "?");
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    @Nullable
    public UUID getAssignedFamiliarId() {
        return assignedFamiliarId;
    }

    public boolean hasAssignedFamiliar() {
        return assignedFamiliarId != null;
    }

    @Nullable
    public CompoundTag getFamiliarSnapshot() {
        return familiarSnapshot;
    }

    /**
     * Uses the snapshot's customName string when present; otherwise it looks up the entity type
     * named by "id", and shows "?" if that type is unknown.
     */
    @Nullable
    public Component getAssignedFamiliarName() {
        if (familiarSnapshot == null) return null;
        if (familiarSnapshot.contains("customName")) {
            return Component.literal(familiarSnapshot.getString("customName"));
        }
        return EntityType.byString(familiarSnapshot.getString("id"))
                .map(EntityType::getDescription)
                .orElse(Component.literal("?"));
    }

    /**
     * Moves one of the player's tamed archmages into this station. The saved-data move happens
     * before any roster or station change, so a failed move leaves everything as it was.
     */
    public boolean assignFamiliar(ServerPlayer player, UUID familiarId) {
        if (level == null || level.isClientSide) return false;

        // Assigning the familiar that is already here is a no-op.
        if (familiarId.equals(assignedFamiliarId)) return false;

        if (!canUse(player)) {
            sendNotOwnerMessage(player);
            return false;
        }

        FamiliarRoster roster = FamiliarRoster.of(player);
        CompoundTag candidate = roster.getFamiliarData(familiarId);
        // The familiar must have roster data and pass
        // RitualAutomatorBlockEntity.isArchmageSnapshot.
        if (!RitualAutomatorBlockEntity.isArchmageSnapshot(candidate)) {
            tell(player, MSG + "not_archmage", ChatFormatting.RED);
            return false;
        }

        // A familiar currently summoned in the world is desummoned before it is housed.
        if (player.serverLevel().getEntity(familiarId) instanceof AbstractSpellCastingPet) {
            FamiliarManager.desummonSpecificFamiliar(player, familiarId);
        }
        FamiliarSavedData saved = FamiliarSavedData.get(player);
        // Registers the familiar as housed at this dimension and position; false aborts the whole
        // assignment.
        if (!saved.moveToHouse(familiarId, level.dimension(), worldPosition)) return false;
        roster.removeTamedFamiliar(familiarId);

        UUID previous = assignedFamiliarId;
        // A familiar already assigned here goes back to the carried state, so the station holds
        // only one.
        if (previous != null) saved.moveToCarried(previous);

        ownerUUID = player.getUUID();
        ownerName = player.getGameProfile().getName();
        assignedFamiliarId = familiarId;
        // The snapshot is read after the move, so it reflects the housed record.
        familiarSnapshot = saved.getHousedData(familiarId);
        snapshotChanged = true;
        cooldown = 0;
        setChanged();
        sync();

        // Validates the roster and refreshes the client's familiar state, plus the snapshot of any
        // replaced familiar.
        roster.validate();
        FamiliarSync.state(player);
        if (previous != null) FamiliarSync.snapshot(player, previous);
        tell(player, MSG + "assigned", ChatFormatting.GREEN, getAssignedFamiliarName());
        return true;
    }

    /**
     * Sends the assigned familiar back to the owner's carried familiars. Only the owner may do
     * this, and only when the roster has room.
     */
    public boolean unassignFamiliar(ServerPlayer player) {
        if (assignedFamiliarId == null || level == null || level.isClientSide) return false;
        if (!isOwner(player)) {
            sendNotOwnerMessage(player);
            return false;
        }

        FamiliarRoster roster = FamiliarRoster.of(player);
        if (!roster.canTameMoreFamiliars()) {
            tell(player, MSG + "roster_full", ChatFormatting.RED);
            return false;
        }

        UUID id = assignedFamiliarId;
        Component name = getAssignedFamiliarName();
        boolean returned = FamiliarSavedData.get(player).moveToCarried(id);
        // The station is cleared whether or not the saved-data move succeeded. Messages, selection
        // and sync happen only on success.
        clearAssignment();
        setChanged();
        sync();

        if (returned) {
            // If the player has no selected familiar, the returned one becomes selected.
            if (roster.getSelectedFamiliarId() == null) roster.setSelectedFamiliarId(id);
            FamiliarSync.state(player);
            FamiliarSync.snapshot(player, id);
            tell(player, MSG + "unassigned", ChatFormatting.YELLOW, name);
        }
        return returned;
    }

    /**
     * Server-side return used without a player interaction. The owner is looked up online, and the
     * client-side updates are skipped when the owner is offline.
     */
    public void returnFamiliarToOwner() {
        if (assignedFamiliarId == null || !(level instanceof ServerLevel serverLevel)) return;

        UUID id = assignedFamiliarId;
        FamiliarSavedData data = ownerData();
        boolean returned = data != null && data.moveToCarried(id);

        ServerPlayer owner = ownerUUID == null ? null
                : serverLevel.getServer().getPlayerList().getPlayer(ownerUUID);
        if (returned && owner != null) {
            FamiliarRoster.of(owner).validate();
            FamiliarSync.state(owner);
            FamiliarSync.snapshot(owner, id);
        }

        clearAssignment();
        setChanged();
    }

    /**
     * Drops both the held scroll and any scroll in flight, so a scroll in transit is not lost when
     * the station goes away.
     */
    public void dropContents() {
        if (level == null) return;
        double x = worldPosition.getX() + 0.5;
        double y = worldPosition.getY() + 0.8;
        double z = worldPosition.getZ() + 0.5;
        if (!heldScroll.isEmpty()) {
            Containers.dropItemStack(level, x, y, z, heldScroll);
            heldScroll = ItemStack.EMPTY;
        }
        if (flight != null) {
            if (!flight.getStack().isEmpty()) Containers.dropItemStack(level, x, y, z, flight.getStack());
            flight = null;
        }
    }

    /**
     * On the server, checks that the saved assignment still matches FamiliarSavedData. It then
     * either clears the assignment or refreshes the snapshot, which saved NBT does not carry.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (!(level instanceof ServerLevel) || assignedFamiliarId == null) return;

        FamiliarSavedData data = ownerData();
        if (data == null) return;

        CompoundTag snapshot = data.isHousedAt(assignedFamiliarId, level.dimension(), worldPosition)
                ? data.getHousedData(assignedFamiliarId) : null;
        if (snapshot == null) {
            clearAssignment();
            setChanged();
        } else {
            familiarSnapshot = snapshot;
            snapshotChanged = true;
        }
    }

    /**
     * Clears the assignment when the familiar is no longer recorded as housed at this dimension
     * and position. Without owner data it leaves everything unchanged.
     */
    private void validateAssignment() {
        if (assignedFamiliarId == null) return;
        FamiliarSavedData data = ownerData();
        if (data == null) return;
        if (!data.isHousedAt(assignedFamiliarId, level.dimension(), worldPosition)) {
            clearAssignment();
            setChanged();
            sync();
        }
    }

    /**
     * Marking the display dirty makes the client drop its display entity; getDisplayFamiliar then
     * returns null because the snapshot is gone.
     */
    private void clearAssignment() {
        ownerUUID = null;
        ownerName = null;
        assignedFamiliarId = null;
        familiarSnapshot = null;
        snapshotChanged = false;
        displayDirty = true;
    }

    /**
     * Null when the station has no owner or is not on a server level.
     */
    @Nullable
    private FamiliarSavedData ownerData() {
        return ownerUUID == null || !(level instanceof ServerLevel serverLevel) ? null
                : FamiliarSavedData.get(serverLevel.getServer(), ownerUUID);
    }

    /**
     * Passing true to displayClientMessage shows the text on the action bar, not in chat.
     */
    private static void tell(ServerPlayer player, String key, ChatFormatting color, Object... args) {
        player.displayClientMessage(Component.translatable(key, args).withStyle(color), true);
    }

    /**
     * Only the client builds a display entity; on the server this always returns null. It is
     * rebuilt when missing or marked dirty.
     */
    @Nullable
    public ArchmagePetEntity getDisplayFamiliar() {
        if (level == null || !level.isClientSide || familiarSnapshot == null) {
            displayFamiliar = null;
            return null;
        }
        if (displayFamiliar == null || displayDirty) {
            displayDirty = false;
            displayFamiliar = createDisplayFamiliar(familiarSnapshot);
        }
        return displayFamiliar;
    }

    @Nullable
    private ArchmagePetEntity createDisplayFamiliar(CompoundTag snapshot) {
        try {
            Entity entity = EntityType.byString(snapshot.getString("id"))
                    .map(type -> type.create(level))
                    .orElse(null);
            if (!(entity instanceof ArchmagePetEntity archmage)) return null;

            // Loads a copy so the entity cannot change the stored snapshot.
            archmage.load(snapshot.copy());
            archmage.setAutomatorDisplay(true);

            if (!bodyYawReady) {
                bodyYaw = prevBodyYaw = getFacing().toYRot();
                bodyYawReady = true;
            }

            Vec3 anchor = getFamiliarAnchor();
            archmage.setPos(anchor);
            // Old and current positions are set to the same point, so the first rendered frame
            // does not slide in from another position.
            archmage.xo = archmage.xOld = anchor.x;
            archmage.yo = archmage.yOld = anchor.y;
            archmage.zo = archmage.zOld = anchor.z;
            archmage.yBodyRot = archmage.yBodyRotO = bodyYaw;
            archmage.yHeadRot = archmage.yHeadRotO = bodyYaw;
            return archmage;
        } catch (Exception e) {
            LOGGER.error("Could not build the reroll station's archmage display at {}", worldPosition, e);
            return null;
        }
    }

    /**
     * Client-side animation: replays the interact gesture on each new pulse and turns the body
     * toward the target. It also blends the arm toward the scroll.
     */
    private void clientTick() {
        spawnClientParticles();

        ArchmagePetEntity familiar = getDisplayFamiliar();
        if (familiar == null) return;
        familiar.tickCount++;

        // The first tick only records the pulse, so loading into a station does not replay an old
        // gesture.
        if (lastGesturePulse == null) {
            lastGesturePulse = gesturePulse;
        } else if (lastGesturePulse != gesturePulse) {
            lastGesturePulse = gesturePulse;
            familiar.triggerAnim("interact_controller", "interact");
        }

        // The previous values are stored before updating so the partial-tick getters can blend
        // between the two ticks.
        prevAimPoint = aimPoint;
        prevArmWeight = armWeight;
        prevBodyYaw = bodyYaw;

        Vec3 anchor = getFamiliarAnchor();
        Vec3 shoulder = anchor.add(0, familiar.getBbHeight() * SHOULDER_HEIGHT, 0);

        Vec3 target = null;
        if (flight != null) {
            // While the scroll is flying, the target follows its current position; a held scroll
            // is aimed at the work point.
            target = flight.getPosition(getWorkPoint(), 1.0f);
        } else if (!heldScroll.isEmpty()) {
            target = getWorkPoint();
        }

        float targetWeight = 0f;
        float desiredYaw = getFacing().toYRot();
        if (target != null) {
            // The aim jumps straight to the target when the arm is almost lowered (weight under
            // 0.05), so it does not sweep in from a stale point.
            aimPoint = aimPoint == null || armWeight < 0.05f ? target
                    : aimPoint.lerp(target, AIM_SMOOTHING);
            targetWeight = 1f;

            double dx = aimPoint.x - anchor.x;
            double dz = aimPoint.z - anchor.z;
            // The body only turns when the aim is more than 0.5 blocks away horizontally, since
            // 0.5² = 0.25.
            if (dx * dx + dz * dz > 0.25D) {
                // For example, an aim point due south gives dx = 0 and dz = 1, so atan2 is 90° and
                // 90 − 90 = 0, which is Minecraft's south yaw.
                desiredYaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0f;
            }
        }

        bodyYaw = Mth.rotLerp(BODY_TURN_SPEED, bodyYaw, desiredYaw);
        // With a target, the weight climbs from 0 to 0.3, then 0.51, then 0.657, closing 30% of
        // the gap each tick; without one it falls the same way.
        armWeight += (targetWeight - armWeight) * ARM_RAISE_SPEED;
        // With no target ever set, the aim rests at the shoulder.
        if (aimPoint == null) aimPoint = shoulder;
        if (prevAimPoint == null) prevAimPoint = aimPoint;

        // Body, head and entity yaw all take the same pair of values so the display turns as one
        // piece.
        familiar.yBodyRotO = prevBodyYaw;
        familiar.yBodyRot = bodyYaw;
        familiar.yHeadRotO = prevBodyYaw;
        familiar.yHeadRot = bodyYaw;
        familiar.yRotO = prevBodyYaw;
        familiar.setYRot(bodyYaw);
    }

    private void spawnClientParticles() {
        // Spawns only while a scroll is held, and only on every third game tick.
        if (heldScroll.isEmpty() || level == null || level.getGameTime() % 3 != 0) return;
        Vec3 wp = getWorkPoint();
        RandomSource random = level.random;
        // The horizontal speeds lie in [-1, 1) and the vertical speed in [-0.2, 0.8), so the
        // particles lean upward.
        level.addParticle(ParticleTypes.ENCHANT, wp.x, wp.y, wp.z,
                (random.nextDouble() - 0.5) * 2.0, random.nextDouble() - 0.2, (random.nextDouble() - 0.5) * 2.0);
    }

    /**
     * Falls back to the work point before any aim exists. Otherwise it blends from the previous
     * aim to the current one by partialTick.
     */
    public Vec3 getAimPoint(float partialTick) {
        if (aimPoint == null) return getWorkPoint();
        if (prevAimPoint == null) return aimPoint;
        return prevAimPoint.lerp(aimPoint, partialTick);
    }

    public float getArmWeight(float partialTick) {
        return Mth.lerp(partialTick, prevArmWeight, armWeight);
    }

    public float getBodyYaw(float partialTick) {
        // rotLerp takes the short way around, so blending 350° toward 10° passes through 0°.
        return Mth.rotLerp(partialTick, prevBodyYaw, bodyYaw);
    }

    /**
     * UPDATE_CLIENTS makes the server send getUpdatePacket to clients tracking this block; on the
     * client this does nothing.
     */
    private void sync() {
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (ownerUUID != null) tag.putUUID(TAG_OWNER, ownerUUID);
        if (ownerName != null) tag.putString(TAG_OWNER_NAME, ownerName);
        if (assignedFamiliarId != null) tag.putUUID(TAG_FAMILIAR, assignedFamiliarId);

        tag.put("InputFilter", inputFilter.save());
        tag.put("OutputFilter", outputFilter.save());
        if (!heldScroll.isEmpty()) tag.put("HeldScroll", heldScroll.save(registries));
        if (flight != null) tag.put("Flight", flight.save(registries));
        tag.putByte("Phase", (byte) phase.ordinal());
        tag.putInt("PhaseTicks", phaseTicks);
        tag.putInt("Rerolls", rerollCount);
        tag.putByte("Status", (byte) status.ordinal());
        tag.putInt("Gesture", gesturePulse);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ownerUUID = tag.hasUUID(TAG_OWNER) ? tag.getUUID(TAG_OWNER) : null;
        ownerName = tag.contains(TAG_OWNER_NAME) ? tag.getString(TAG_OWNER_NAME) : null;
        UUID newFamiliar = tag.hasUUID(TAG_FAMILIAR) ? tag.getUUID(TAG_FAMILIAR) : null;
        if (!Objects.equals(newFamiliar, assignedFamiliarId)) {
            familiarSnapshot = null;
            displayDirty = true;
        }
        assignedFamiliarId = newFamiliar;

        inputFilter = SpellFilter.load(tag.getCompound("InputFilter"));
        outputFilter = SpellFilter.load(tag.getCompound("OutputFilter"));
        // Filters may have changed, so the reachable table is rebuilt on next use.
        reachable = null;
        heldScroll = tag.contains("HeldScroll", Tag.TAG_COMPOUND)
                ? ItemStack.parseOptional(registries, tag.getCompound("HeldScroll")) : ItemStack.EMPTY;
        flight = tag.contains("Flight", Tag.TAG_COMPOUND) ? ScrollFlight.load(tag.getCompound("Flight"), registries) : null;
        phase = byOrdinal(Phase.values(), tag.getByte("Phase"), Phase.IDLE);
        phaseTicks = tag.getInt("PhaseTicks");
        rerollCount = tag.getInt("Rerolls");
        status = byOrdinal(Status.values(), tag.getByte("Status"), Status.NO_ARCHMAGE);
        gesturePulse = tag.getInt("Gesture");

        // Only network tags carry a snapshot; tags without one leave the current snapshot in
        // place.
        if (tag.contains(TAG_SNAPSHOT, Tag.TAG_COMPOUND)) {
            familiarSnapshot = tag.getCompound(TAG_SNAPSHOT);
            displayDirty = true;
        }
    }

    /**
     * Out-of-range ordinals fall back; for example, ordinal 7 for the five Phase values gives
     * IDLE.
     */
    private static <E> E byOrdinal(E[] values, int ordinal, E fallback) {
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : fallback;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        if (familiarSnapshot != null) tag.put(TAG_SNAPSHOT, familiarSnapshot.copy());
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The familiar snapshot is only included when it changed since the last packet.
        return ClientboundBlockEntityDataPacket.create(this, (be, registries) -> {
            CompoundTag tag = be.saveWithoutMetadata(registries);
            if (snapshotChanged && familiarSnapshot != null) tag.put(TAG_SNAPSHOT, familiarSnapshot.copy());
            // Later packets leave the snapshot out, and the client keeps the one it already has
            // because loadAdditional replaces it only when present.
            snapshotChanged = false;
            return tag;
        });
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt,
                             HolderLookup.Provider lookupProvider) {
        // Applies the packet's tag through loadWithComponents, which reaches loadAdditional above.
        CompoundTag tag = pkt.getTag();
        if (tag != null) loadWithComponents(tag, lookupProvider);
    }

    public enum Phase {
        IDLE,
        FETCHING,
        REROLLING,
        DELIVERING,
        WAITING_FOR_SPACE
    }

    public enum Status {
        NO_ARCHMAGE,
        NO_OUTPUT_FILTER,
        OUTPUT_UNREACHABLE,
        NO_INPUT,
        WORKING,
        NO_SPACE;

        /**
         * Lower-cased enum name, for example NO_OUTPUT_FILTER becomes "no_output_filter".
         */
        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
