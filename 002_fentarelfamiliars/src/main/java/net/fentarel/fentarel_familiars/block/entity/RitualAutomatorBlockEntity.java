package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.util.rituals.FlyingItem;
import net.fentarel.fentarel_familiars.util.rituals.RitualAutomatorQueue;
import net.fentarel.fentarel_familiars.util.rituals.RitualHelper;
import net.fentarel.familiarslib.data.FamiliarRoster;
import net.fentarel.familiarslib.data.FamiliarSavedData;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.familiars.FamiliarManager;
import net.fentarel.familiarslib.util.familiars.FamiliarSync;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public class RitualAutomatorBlockEntity extends BlockEntity {
    private static final Logger LOGGER = LogUtils.getLogger();

    private static final int FLIGHT_DURATION = 20;
    private static final boolean ONE_ITEM_AT_A_TIME = true;

    /*
     * Consecutive runs in which the turn holder neither acts nor waits on a running ritual or a busy automator
     * before it hands the turn to the next automator.
     */
    private static final int STALL_RUNS_BEFORE_PASSING = 4;
    /*
     * Height of the display familiar above the block, its shoulder as a fraction of its bounding-box height, and
     * the portal's vertical offset.
     */
    public static final double FAMILIAR_HEIGHT = 1.5;
    public static final float SHOULDER_HEIGHT = 0.78F;
    public static final double PORTAL_Y = 0.15;

    /*
     * Portal timings:
     * - GESTURE_PORTAL_TICK: ticks the portal spends in OPENING or CLOSING.
     * - ITEM_LEAD_TICKS: ticks after the portal is open before an item may fly out of it.
     */
    private static final int GESTURE_PORTAL_TICK = 15;
    private static final int ITEM_LEAD_TICKS = 6;
    /*
     * Idle ticks with no item in flight before the open portal starts closing.
     */
    private static final int PORTAL_CLOSE_DELAY = FLIGHT_DURATION;
    private static final int PORTAL_ANIM_TICKS = 5;
    /*
     * Fraction of the way the aim point moves toward the flying item each tick.
     */
    private static final float AIM_SMOOTHING = 0.6F;
    /*
     * Fraction of the remaining yaw closed per tick when the body turns toward the item.
     */
    private static final float BODY_TURN_SPEED = 0.25F;
    /*
     * Fraction of the remaining arm weight closed per tick.
     */
    private static final float ARM_RAISE_SPEED = 0.3F;

    private static final String TAG_OWNER = "Owner";
    private static final String TAG_OWNER_NAME = "OwnerName";
    private static final String TAG_FAMILIAR = "AssignedFamiliar";
    private static final String TAG_SNAPSHOT = "FamiliarSnapshot";

    private ResourceLocation selectedRecipeId;
    private final List<FlyingItem> flyingItems = new ArrayList<>();
    private int cooldown = 0;
    private BlockPos cachedCorePos;
    /*
     * Consecutive runs in which this automator, holding the turn, made no progress. Not persisted, like `cooldown`.
     */
    private int stallRuns = 0;
    /*
     * The player who assigned the familiar; only they may change or remove the assignment. The name is kept for
     * messages.
     */
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private String ownerName;
    @Nullable
    private UUID assignedFamiliarId;
    /*
     * A copy of the housed familiar's saved data, synced to clients so they can render it without the familiar
     * entity being loaded.
     */
    @Nullable
    private CompoundTag familiarSnapshot;

    /*
     * Portal lifecycle. Entering OPENING or CLOSING plays the display familiar's gesture on the client.
     */
    public enum PortalState {
        CLOSED, OPENING, OPEN, CLOSING
    }

    @Nullable
    private ArchmagePetEntity displayFamiliar;
    /*
     * Set when the display familiar must be rebuilt from the snapshot.
     */
    private boolean displayDirty = true;
    /*
     * Client animation state. The renderer interpolates between the previous and the current values.
     */
    @Nullable
    private Vec3 aimPoint;
    @Nullable
    private Vec3 prevAimPoint;
    private float armWeight, prevArmWeight;
    /*
     * Body turn. With no flying item the body keeps its last yaw.
     */
    private float bodyYaw, prevBodyYaw;

    private PortalState portalState = PortalState.CLOSED;
    private int portalStateTicks = 0;
    private int portalIdleTicks = 0;
    private float portalProgress;
    private float prevPortalProgress;
    private int portalAge;
    @Nullable
    private PortalState lastPortalState;

    public RitualAutomatorBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityRegistry.RITUAL_AUTOMATOR.get(), pos, blockState);
    }

    public void setRecipe(ResourceLocation id) {
        this.selectedRecipeId = id;
        setChanged();
        sync(); // Sync the selected recipe to clients
    }

    public ResourceLocation getSelectedRecipeId() { return selectedRecipeId; }

    public List<FlyingItem> getFlyingItems() {
        return this.flyingItems;
    }

    public void tick(Level level, BlockPos pos, BlockState state) {
        // This runs on both sides so clients can animate the flights. Only the server completes
        // them and removes arrived items.
        processFlyingItems(level);

        if (level.isClientSide) {
            clientTick();
            return;
        }

        // This runs before the assignment and cooldown checks, so the portal finishes opening or
        // closing even with no familiar assigned.
        updatePortal();

        // Periodically drop the assignment if the familiar is no longer housed here.
        if (level.getGameTime() % 100L == 0L) {
            validateAssignment();
        }

        if (assignedFamiliarId == null) {
            return;
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }
        // This is set before the recipe checks, so the turn logic runs at most once every 11
        // ticks: this tick, then ten ticks counting down. Four stalled runs therefore last about
        // 44 ticks.
        cooldown = 10;

        if (selectedRecipeId == null) {
            return;
        }

        // Wait until the previous flights have landed.
        if (!flyingItems.isEmpty()) {
            return;
        }

        // The core is searched for again when the cache is empty or when its block no longer holds
        // a core.
        if (cachedCorePos == null || !(level.getBlockEntity(cachedCorePos) instanceof RitualCorePedestalEntity)) {
            findCore();
            if (cachedCorePos == null) return;
        }
        if (level.getBlockEntity(cachedCorePos) instanceof RitualCorePedestalEntity core) {
            List<BlockEntity> pedestals = RitualHelper.getSurroundingPedestals(cachedCorePos, level);
            // With fewer than four pedestals around the core, nothing happens.
            if (pedestals.size() < 4) return;

            // The automator's storage is the inventory directly below it.
            IItemHandler storage = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.below(), null);
            if (storage == null) return;

            RitualAutomatorQueue queue = core.getAutomatorQueue();
            try {
                runTurn(core, pedestals, storage, queue);
            } finally {
                if (queue.consumeDirty()) {
                    core.setChanged();
                }
            }
        }
    }

    /**
     * One item the ritual still needs.
     *
     * @param central whether the need is for the central item rather than for a pedestal
     */
    private record Need(Ingredient ingredient, boolean central) {}

    /**
     * One step of the shared turn order around a core:
     *      1. collect: the turn holder takes a finished result off the core and passes the turn
     *      2. clean up: reclaim items on the core or pedestals that don't fit the holder's recipe
     *      3. supply: automators with the holder's recipe send one missing ingredient, if the team can supply all
     * A holder that makes no progress and isn't waiting passes the turn after several runs.
     */
    private void runTurn(RitualCorePedestalEntity core, List<BlockEntity> pedestals, IItemHandler storage, RitualAutomatorQueue queue) {
        // Join the queue and drop automators that are gone.
        queue.register(worldPosition);
        queue.prune(level, cachedCorePos);

        RitualAutomatorBlockEntity holder = queue.getTurnHolder(level, cachedCorePos);
        if (holder == null) return;

        boolean myTurn = holder == this;
        RitualRecipeType turnRecipe = holder.resolveRecipe();
        if (turnRecipe == null) {
            // A holder without a usable recipe gives up its turn.
            if (myTurn) passTurn(queue);
            return;
        }

        // Only the holder prunes supplier records, once per run.
        if (myTurn) queue.pruneSuppliers(level);

        // 1. Only the turn holder collects the finished result.
        if (myTurn && performCollection(core, turnRecipe, queue)) {
            passTurn(queue);
            return;
        }

        // 2. Reclaim items that don't belong to the holder's recipe.
        if (performCleanup(core, pedestals, turnRecipe, queue, myTurn)) {
            stallRuns = 0;
            return;
        }

        // 3. See what the team still needs.
        List<Need> needs = computeNeeds(core, pedestals, turnRecipe, queue);
        if (myTurn) {
            // The holder allows supplying only when every need can be met from the team's storages at once.
            queue.setSupplyAllowed(!needs.isEmpty() && canSupplyAll(needs, collectTeamStorages(queue, storage)));
        }
        // selectedRecipeId is not null here, because tick returns earlier without one.
        boolean onTeam = myTurn || selectedRecipeId.equals(holder.getSelectedRecipeId());
        if (onTeam && queue.isSupplyAllowed() && performSupply(core, pedestals, needs, storage, queue)) {
            stallRuns = 0;
            return;
        }

        // Nothing done: the holder passes the turn after several runs unless a ritual or an automator is busy.
        if (myTurn) {
            boolean waiting = core.isRitualRunning() || queue.anyBusy(level);
            if (waiting) {
                stallRuns = 0;
            } else if (++stallRuns >= STALL_RUNS_BEFORE_PASSING) {
                passTurn(queue);
            }
        }
    }

    /*
     * Hands the turn to the next automator, resetting the stall count.
     */
    private void passTurn(RitualAutomatorQueue queue) {
        stallRuns = 0;
        queue.endTurn(level, cachedCorePos, worldPosition);
    }

    /**
     * What the ritual still lacks: the central item when the core is empty and nothing is flying to it, plus every
     * input that is neither on a pedestal nor already flying to one.
     */
    private List<Need> computeNeeds(RitualCorePedestalEntity core, List<BlockEntity> pedestals, RitualRecipeType recipe, RitualAutomatorQueue queue) {
        List<Need> needs = new ArrayList<>();
        // The central item is needed only when the core is empty and no item is flying to it. It
        // is listed first, so performSupply tries it first.
        if (core.getHeldItem().isEmpty() && !queue.isTargeted(level, core.getBlockPos())) {
            needs.add(new Need(recipe.centralItem(), true));
        }

        // This is a copy, so crossing off inputs never changes the recipe's own list.
        List<RitualRecipeType.RitualIngredient> needed = new ArrayList<>(recipe.inputs());
        List<BlockPos> pedestalPositions = new ArrayList<>();
        for (BlockEntity be : pedestals) {
            pedestalPositions.add(be.getBlockPos());
            // Each item on a pedestal or flying to one crosses off at most one matching input.
            if (be instanceof FamiliarStatueEntity pedestal && !pedestal.getHeldItem().isEmpty()) {
                removeNeed(needed, pedestal.getHeldItem());
            }
        }
        for (RitualAutomatorBlockEntity automator : queue.loadedAutomators(level)) {
            for (FlyingItem fly : automator.getFlyingItems()) {
                // Flights back to storage don't count, nor do flights to positions outside this
                // core's pedestals.
                if (!fly.isRetrieving() && pedestalPositions.contains(fly.getTargetPos())) {
                    removeNeed(needed, fly.getStack());
                }
            }
        }
        for (RitualRecipeType.RitualIngredient ingredient : needed) {
            needs.add(new Need(ingredient.ingredient(), false));
        }
        return needs;
    }

    /**
     * This automator's storage first, then those of every other loaded automator that has a familiar and the same
     * recipe.
     */
    private List<IItemHandler> collectTeamStorages(RitualAutomatorQueue queue, IItemHandler ownStorage) {
        List<IItemHandler> storages = new ArrayList<>();
        storages.add(ownStorage);
        for (RitualAutomatorBlockEntity automator : queue.loadedAutomators(level)) {
            if (automator == this || !automator.canAct() || !Objects.equals(automator.getSelectedRecipeId(), selectedRecipeId))
                continue;

            IItemHandler other = level.getCapability(Capabilities.ItemHandler.BLOCK, automator.getBlockPos().below(), null);
            if (other != null) storages.add(other);
        }
        return storages;
    }

    /**
     * Whether every need can be met at once from the storages without counting one item twice.
     */
    private static boolean canSupplyAll(List<Need> needs, List<IItemHandler> storages) {
        // Claims are counted per slot and keyed by handler identity, so two needs for the same
        // item succeed only if enough items exist. Example: two needs for one ingredient and a
        // single matching slot holding 1 item. The first need claims it, the second sees 1 - 1 =
        // 0, and the check fails.
        Map<IItemHandler, int[]> taken = new IdentityHashMap<>();
        eachNeed: for (Need need : needs) {
            for (IItemHandler storage : storages) {
                // The per-slot array is sized when a storage is first seen.
                int[] used = taken.computeIfAbsent(storage, h -> new int[h.getSlots()]);
                for (int i = 0; i < storage.getSlots(); i++) {
                    ItemStack stack = storage.getStackInSlot(i);
                    if (stack.getCount() - used[i] > 0 && need.ingredient().test(stack)) {
                        used[i]++;
                        continue eachNeed;
                    }
                }
            }
            // A single need that no storage can meet fails the whole check.
            return false;
        }
        return true;
    }

    /**
     * Sends an item from a slot back to this automator, if this automator supplied it, or if it holds the turn and
     * the recorded supplier can't act. Nothing happens while an item is flying to the slot.
     */
    private boolean tryReclaim(BlockPos slot, ItemStack item, RitualAutomatorQueue queue, boolean myTurn, Runnable clearSlot) {
        // Reclaiming is skipped while something is flying to the slot, so it can't overlap a
        // delivery.
        if (queue.isTargeted(level, slot)) return false;
        BlockPos supplier = queue.getSupplier(slot);
        // Items supplied by another automator stay put. The exception is when this automator holds
        // the turn and the recorded supplier can't act, so no item is left stranded on the ritual.
        boolean mine = worldPosition.equals(supplier) || (myTurn && !queue.canAct(level, supplier));
        if (!mine) return false;

        // The item is copied before the slot is cleared, and the flight carries the copy back to
        // storage as a retrieval.
        ItemStack copy = item.copy();
        clearSlot.run();
        queue.clearSupplier(slot);

        spawnFlyingItem(copy, slot, worldPosition, true);
        return true;
    }

    @Nullable
    public BlockPos getCorePos() {
        return cachedCorePos;
    }

    /* ----------------------------- Assignment --------------------------------- */

    public boolean canAct() {
        return assignedFamiliarId != null;
    }

    /**
     * Whether this automator has a familiar assigned and a selected recipe that resolves.
     */
    public boolean canTakeTurns() {
        return canAct() && resolveRecipe() != null;
    }

    /**
     * The selected recipe, or null if there is none or it isn't a ritual recipe.
     */
    @Nullable
    public RitualRecipeType resolveRecipe() {
        // This returns null until the block is placed in a level. The id is looked up on each
        // call, so a recipe that no longer exists yields null.
        if (level == null || selectedRecipeId == null) return null;
        return level.getRecipeManager().byKey(selectedRecipeId).map(holder -> {
            Object recipeValue = holder.value();
            return recipeValue instanceof RitualRecipeType recipe ? recipe : null;
        }).orElse(null);
    }

    /**
     * Whether saved familiar data belongs to an archmage, judged by its stored entity type id.
     */
    public static boolean isArchmageSnapshot(@Nullable CompoundTag nbt) {
        // Null data or an unknown type id counts as not an archmage.
        return nbt != null && EntityType.byString(nbt.getString("id"))
                .map(type -> type == EntityRegistry.ARCHMAGE_PET.get())
                .orElse(false);
    }

    public boolean hasAssignedFamiliar() {
        return assignedFamiliarId != null;
    }

    @Nullable
    public UUID getAssignedFamiliarId() {
        return assignedFamiliarId;
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    @Nullable
    public CompoundTag getFamiliarSnapshot() {
        return familiarSnapshot;
    }

    /**
     * Anyone may use an unowned automator; otherwise only its owner.
     */
    public boolean canUse(Player player) {
        // Unlike isOwner, this is true for everyone while no owner is set.
        return ownerUUID == null || ownerUUID.equals(player.getUUID());
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Tells the player who owns this automator.
     */
    public void sendNotOwnerMessage(ServerPlayer player) {
        tell(player, "message.fentarel_familiars.automator.not_owner", ChatFormatting.RED, ownerName != null ? ownerName : "?");
    }

    public boolean isOwner(ServerPlayer player) {
        return ownerUUID != null && ownerUUID.equals(player.getUUID());
    }

    /**
     * Name of the assigned familiar, taken from its snapshot.
     */
    @Nullable
    public Component getAssignedFamiliarName() {
        if (familiarSnapshot == null) return null;
        // A custom name is shown as stored, without translation. An unknown type id shows "?".
        if (familiarSnapshot.contains("customName")) {
            return Component.literal(familiarSnapshot.getString("customName"));
        }
        return EntityType.byString(familiarSnapshot.getString("id"))
                .map(EntityType::getDescription)
                .orElse(Component.literal("?"));
    }

    /*
     * Moves a familiar from the player's roster into this automator's house, returning any previously assigned one
     * to the player's carried familiars.
     */
    public boolean assignFamiliar(ServerPlayer player, UUID familiarId) {
        if (level == null || level.isClientSide) return false;
        // Assigning the familiar already housed here does nothing and sends no message.
        if (familiarId.equals(assignedFamiliarId)) return false;

        if (!canUse(player)) {
            sendNotOwnerMessage(player);
            return false;
        }

        var roster = FamiliarRoster.of(player);

        // Only archmages can be assigned.
        CompoundTag source = roster.getFamiliarData(familiarId);
        if (!isArchmageSnapshot(source)) {
            tell(player, "message.fentarel_familiars.automator.not_archmage", ChatFormatting.RED);
            return false;
        }

        // Desummon the familiar first if it is in the world.
        if (player.serverLevel().getEntity(familiarId) instanceof AbstractSpellCastingPet) {
            FamiliarManager.desummonSpecificFamiliar(player, familiarId);
        }

        FamiliarSavedData saved = FamiliarSavedData.get(player);
        // The house move comes before the roster removal, so a failed move leaves the roster
        // untouched.
        if (!saved.moveToHouse(familiarId, level.dimension(), worldPosition)) return false;
        roster.removeTamedFamiliar(familiarId);

        // One familiar per automator: the previous one goes back to the carried familiars.
        UUID previous = assignedFamiliarId;
        // The previous familiar goes back through the assigning player's saved data.
        if (previous != null) saved.moveToCarried(previous);

        // Assigning also claims an unowned automator for this player.
        ownerUUID = player.getUUID();
        ownerName = player.getGameProfile().getName();
        assignedFamiliarId = familiarId;
        familiarSnapshot = saved.getHousedData(familiarId);
        // This makes the next update packet carry the new snapshot.
        snapshotChanged = true;
        setChanged();
        sync();

        roster.validate();
        FamiliarSync.state(player);
        if (previous != null) FamiliarSync.snapshot(player, previous);

        tell(player, "message.fentarel_familiars.automator.assigned", ChatFormatting.GREEN, getAssignedFamiliarName());
        return true;
    }

    /**
     * Returns the familiar to the player's roster. Fails when the roster is full.
     */
    public boolean unassignFamiliar(ServerPlayer player) {
        if (assignedFamiliarId == null || level == null || level.isClientSide) return false;

        if (!isOwner(player)) {
            sendNotOwnerMessage(player);
            return false;
        }

        var roster = FamiliarRoster.of(player);
        // This is checked before anything moves, so a full roster leaves the assignment as it was.
        if (!roster.canTameMoreFamiliars()) {
            tell(player, "message.fentarel_familiars.automator.roster_full", ChatFormatting.RED);
            return false;
        }

        UUID id = assignedFamiliarId;
        Component name = getAssignedFamiliarName();

        boolean returned = FamiliarSavedData.get(player).moveToCarried(id);
        // The assignment is cleared even if the saved data couldn't return the familiar. The
        // message and resync happen only when it did.
        clearAssignment();
        setChanged();
        sync();

        if (returned) {
            // The returned familiar becomes the selected one only if none is selected.
            if (roster.getSelectedFamiliarId() == null) roster.setSelectedFamiliarId(id);
            FamiliarSync.state(player);
            FamiliarSync.snapshot(player, id);
            tell(player, "message.fentarel_familiars.automator.unassigned", ChatFormatting.YELLOW, name);
        }

        return returned;
    }

    /**
     * Returns the assigned familiar to its owner's carried familiars and clears the assignment. An online owner is
     * resynced.
     */
    public void returnFamiliarToOwner() {
        if (assignedFamiliarId == null || !(level instanceof ServerLevel serverLevel)) return;

        UUID id = assignedFamiliarId;
        FamiliarSavedData data = ownerData();
        boolean returned = data != null && data.moveToCarried(id);
        // This works with an offline owner through the saved data; only an online owner is
        // resynced.
        ServerPlayer owner = ownerUUID == null ? null : serverLevel.getServer().getPlayerList().getPlayer(ownerUUID);
        if (returned && owner != null) {
            FamiliarRoster.of(owner).validate();
            FamiliarSync.state(owner);
            FamiliarSync.snapshot(owner, id);
        }
        clearAssignment();
        setChanged();
    }

    /**
     * On load, keeps the assignment only if the familiar is still housed here, refreshing the snapshot from the
     * saved data.
     */
    @Override
    public void onLoad() {
        super.onLoad();
        if (!(level instanceof ServerLevel) || assignedFamiliarId == null) return;

        FamiliarSavedData data = ownerData();
        // With no owner there is no saved data to check, so the assignment is kept.
        if (data == null) {
            return;
        }
        CompoundTag snapshot = data.isHousedAt(assignedFamiliarId, level.dimension(), worldPosition)
                ? data.getHousedData(assignedFamiliarId) : null;
        if (snapshot == null) {
            clearAssignment();
            setChanged();
        } else {
            familiarSnapshot = snapshot;
            // This sends the refreshed snapshot with the next update packet.
            snapshotChanged = true;
        }
    }

    private void validateAssignment() {
        if (assignedFamiliarId == null) return;

        FamiliarSavedData data = ownerData();
        // Without an owner, the assignment is kept.
        if (data == null) return;

        if (!data.isHousedAt(assignedFamiliarId, level.dimension(), worldPosition)) {
            clearAssignment();
            setChanged();
            sync();
        }
    }

    private void clearAssignment() {
        ownerUUID = null;
        ownerName = null;
        assignedFamiliarId = null;
        familiarSnapshot = null;
        // No snapshot is left to send, and displayDirty makes the client drop the display
        // familiar.
        snapshotChanged = false;
        displayDirty = true;
    }

    @Nullable
    private FamiliarSavedData ownerData() {
        if (ownerUUID == null || !(level instanceof ServerLevel serverLevel)) return null;
        return FamiliarSavedData.get(serverLevel.getServer(), ownerUUID);
    }

    private static void tell(ServerPlayer player, String key, ChatFormatting color, Object... args) {
        // Passing true shows the message above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable(key, args).withStyle(color), true);
    }

    /* --------------------------- Client-side display familiar ----------------------------- */

    /**
     * Where the display familiar stands: centred on the block, FAMILIAR_HEIGHT above its base.
     */
    public Vec3 getFamiliarAnchor() {
        // Example: a block at (10, 64, -3) gives (10.5, 65.5, -2.5).
        return Vec3.atLowerCornerOf(worldPosition).add(0.5, FAMILIAR_HEIGHT, 0.5);
    }

    @Nullable
    public ArchmagePetEntity getDisplayFamiliar() {
        // Only clients build a display familiar; on the server this always returns null.
        if (level == null || !level.isClientSide || familiarSnapshot == null) {
            displayFamiliar = null;
            return null;
        }

        // A failed build leaves displayFamiliar null, so it is tried again on the next call.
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

            archmage.load(snapshot.copy());
            archmage.setAutomatorDisplay(true);
            Vec3 anchor = getFamiliarAnchor();
            archmage.setPos(anchor);
            // Old positions and rotations are set equal to the current ones, so the first frame
            // doesn't interpolate from another position.
            archmage.xo = archmage.xOld = anchor.x;
            archmage.yo = archmage.yOld = anchor.y;
            archmage.zo = archmage.zOld = anchor.z;
            archmage.yBodyRot = archmage.yBodyRotO = bodyYaw;
            archmage.yHeadRot = archmage.yHeadRotO = bodyYaw;
            return archmage;
        } catch (Exception e) {
            LOGGER.error("Could not build the ritual automator's archmage display at {}", worldPosition, e);
            return null;
        }
    }

    /**
     * Turns the display familiar and extends its arm toward the current flying item, smoothing the aim point.
     */
    private void clientTick() {
        tickPortalClient();

        ArchmagePetEntity familiar = getDisplayFamiliar();
        if (familiar == null) {
            return;
        }
        // The display entity is never added to the level, so its tick count is advanced here.
        familiar.tickCount++;

        prevAimPoint = aimPoint;
        prevArmWeight = armWeight;
        prevBodyYaw = bodyYaw;

        Vec3 anchor = getFamiliarAnchor();
        // The shoulder sits at 78% of the familiar's box height above the anchor.
        Vec3 shoulder = anchor.add(0, familiar.getBbHeight() * SHOULDER_HEIGHT, 0);

        // First flying item that hasn't arrived and isn't waiting. With none, the arm lowers.
        FlyingItem active = null;
        for (FlyingItem fly : flyingItems) {
            if (!fly.hasArrived() && !fly.isWaiting()) {
                active = fly;
                break;
            }
        }

        float targetWeight = 0;
        if (active != null) {
            Vec3 raw = active.getPosition(1);
            // The aim snaps straight to the item when there is no previous aim or the arm is
            // nearly lowered. Otherwise it closes 60% of the gap per tick.
            aimPoint = aimPoint == null || armWeight < 0.05F ? raw : aimPoint.lerp(raw, AIM_SMOOTHING);

            // The arm extends further the farther the item is from the shoulder.
            double distance = aimPoint.distanceTo(shoulder);
            // Example: 0.5 blocks from the shoulder gives 0, 0.875 gives 0.5, and 1.25 or more
            // gives 1.
            targetWeight = (float) Mth.clamp((distance - 0.5F) / 0.75F, 0, 1);

            double dx = aimPoint.x - anchor.x;
            double dz = aimPoint.z - anchor.z;
            // The body turns only when the item is more than 0.2 blocks away horizontally, so an
            // item almost straight above or below doesn't spin it.
            if (dx * dx + dz * dz > 0.04) {
                // Model-specific offset
                float desiredYaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90F;
                bodyYaw = Mth.rotLerp(BODY_TURN_SPEED, bodyYaw, desiredYaw);
            }
        }
        // Example: raising from 0 toward 1 gives 0.3, 0.51, 0.657 over three ticks.
        armWeight += (targetWeight - armWeight) * ARM_RAISE_SPEED;

        // With no item yet, the aim is set to the shoulder so getAimPoint has a defined point.
        if (aimPoint == null) {
            aimPoint = shoulder;
        }
        if (prevAimPoint == null) {
            prevAimPoint = aimPoint;
        }

        // Mirror the yaw to the entity for the renderer.
        familiar.yBodyRotO = prevBodyYaw;
        familiar.yBodyRot = bodyYaw;
        familiar.yHeadRotO = prevBodyYaw;
        familiar.yHeadRot = bodyYaw;
        familiar.yRotO = prevBodyYaw;
        familiar.setYRot(bodyYaw);
    }

    /**
     * Interpolated world point the arm aims at.
     */
    public Vec3 getAimPoint(float partialTick) {
        if (aimPoint == null) return getFamiliarAnchor();
        if (prevAimPoint == null) return aimPoint;
        return prevAimPoint.lerp(aimPoint, partialTick);
    }
    /**
     * 0 with the arm lowered, 1 fully extended toward the item.
     */
    public float getArmWeight(float partialTick) {
        return Mth.lerp(partialTick, prevArmWeight, armWeight);
    }

    /**
     * Interpolated body yaw of the display familiar.
     */
    public float getBodyYaw(float partialTick) {
        // rotLerp takes the short way across the -180/180 wrap.
        return Mth.rotLerp(partialTick, prevBodyYaw, bodyYaw);
    }

    /**
     * Advances the client portal progress and plays the familiar's gesture when the portal starts opening or
     * closing. On the first tick the progress jumps straight to the current visibility.
     */
    private void tickPortalClient() {
        boolean visible = isPortalVisible();
        if (lastPortalState == null) {
            portalProgress = visible ? 1 : 0;
        } else if (lastPortalState != portalState && (portalState == PortalState.OPENING || portalState == PortalState.CLOSING)) {
            ArchmagePetEntity familiar = getDisplayFamiliar();
            if (familiar != null) {
                familiar.triggerAnim("interact_controller", "interact");
            }
        }
        lastPortalState = portalState;

        prevPortalProgress = portalProgress;
        // With PORTAL_ANIM_TICKS of 5 the progress moves 0.2 per tick, so a full fade takes 5
        // ticks.
        float step = 1F / PORTAL_ANIM_TICKS;
        portalProgress = visible ? Math.min(1, portalProgress + step) : Math.max(0, portalProgress - step);
        // The age counts while the portal was visible on this or the previous tick, and resets to
        // 0 once both are 0.
        portalAge = portalProgress > 0 || prevPortalProgress > 0 ? portalAge + 1 : 0;
    }

    /**
     * The portal shows while OPEN or CLOSING.
     */
    public boolean isPortalVisible() {
        return portalState == PortalState.OPEN || portalState == PortalState.CLOSING;
    }

    public PortalState getPortalState() {
        return portalState;
    }

    public float getPortalProgress(float partialTick) {
        return Mth.lerp(partialTick, prevPortalProgress, portalProgress);
    }

    /**
     * Ticks the portal has been at least partly visible; 0 once it is fully hidden.
     */
    public int getPortalAge() {
        return portalAge;
    }

    /* ----------------------------- Item logic --------------------------------- */

    /**
     * Sends a finished result on the core back to this automator.
     * @return whether an item was sent
     */
    private boolean performCollection(RitualCorePedestalEntity core, RitualRecipeType recipe, RitualAutomatorQueue queue) {
        ItemStack coreItem = core.getHeldItem();
        // A finished result is the result's item on a core that no longer holds an item of a recipe
        // in progress; its components may differ from the recipe's (a filled identity vessel).
        if (!coreItem.isEmpty() && !core.isItemInRecipe() && ItemStack.isSameItem(coreItem, recipe.result())
                && !queue.isTargeted(level, core.getBlockPos())) {
            // The core and its supplier record are cleared before the flight starts, so the same
            // result can't be collected twice.
            core.setHeldItem(ItemStack.EMPTY);
            queue.clearSupplier(core.getBlockPos());
            spawnFlyingItem(coreItem.copy(), core.getBlockPos(), worldPosition, true);
            return true;
        }
        return false;
    }

    /**
     * Reclaims an item on the core or a pedestal that doesn't fit the recipe.
     * @return whether an item was sent
     */
    private boolean performCleanup(RitualCorePedestalEntity core, List<BlockEntity> pedestals, RitualRecipeType recipe,
                                   RitualAutomatorQueue queue, boolean myTurn) {
        // The core first: it may hold the result or the central item.
        ItemStack coreItem = core.getHeldItem();
        if (!coreItem.isEmpty()) {
            // The core may hold either the finished result or the central item; anything else is
            // reclaimed.
            boolean valid = ItemStack.isSameItem(coreItem, recipe.result()) || recipe.centralItem().test(coreItem);
            if (!valid && tryReclaim(core.getBlockPos(), coreItem, queue, myTurn, () -> core.setHeldItem(ItemStack.EMPTY))) return true;
        }

        // Then the pedestals: an item is valid if it matches any input of the recipe.
        for (BlockEntity be : pedestals) {
            if (be instanceof FamiliarStatueEntity pedestal && !pedestal.getHeldItem().isEmpty()) {
                ItemStack pedestalItem = pedestal.getHeldItem();
                boolean valid = false;
                // Validity ignores counts, so a surplus copy of a valid input stays on its
                // pedestal.
                for (RitualRecipeType.RitualIngredient input : recipe.inputs()) {
                    if (input.ingredient().test(pedestalItem)) { valid = true; break; }
                }
                if (!valid && tryReclaim(pedestal.getBlockPos(), pedestalItem, queue, myTurn, () -> pedestal.setHeldItem(ItemStack.EMPTY))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends one needed item from this automator's storage to the core or to a free pedestal no item is flying to.
     * @return whether one was launched
     */
    private boolean performSupply(RitualCorePedestalEntity core, List<BlockEntity> pedestals, List<Need> needs,
                                  IItemHandler storage, RitualAutomatorQueue queue) {
        for (Need need : needs) {
            BlockPos target;
            if (need.central()) {
                target = core.getBlockPos();
            } else {
                // This picks the first empty pedestal that no item is flying to. With none free,
                // this need is skipped and the next is tried.
                target = pedestals.stream()
                        .filter(be -> be instanceof FamiliarStatueEntity p && p.getHeldItem().isEmpty())
                        .map(BlockEntity::getBlockPos)
                        .filter(p -> !queue.isTargeted(level, p))
                        .findFirst().orElse(null);
                if (target == null) continue;
            }

            // Simulate first so nothing is taken when this storage can't provide the item.
            if (extractItemForIngredient(storage, need.ingredient(), 1, true).isEmpty()) continue;

            // At most one item is launched per run.
            ItemStack extracted = extractItemForIngredient(storage, need.ingredient(), 1, false);
            spawnFlyingItem(extracted, worldPosition, target, false);
            return true;
        }
        return false;
    }

    // Finds and removes the first needed input that matches the provided stack.
    private void removeNeed(List<RitualRecipeType.RitualIngredient> needed, ItemStack stack) {
        for (int i = 0; i < needed.size(); i++) {
            RitualRecipeType.RitualIngredient ing = needed.get(i);
            // The first matching input in recipe order is removed, so an item that fits several
            // inputs always covers the earliest one.
            if (ing.ingredient().test(stack)) {
                needed.remove(i);
                return;
            }
        }
    }

    private void findCore() {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        BlockPos best = null; double bestDistance = Double.MAX_VALUE;
        // This scans a 21 by 11 by 21 box, 4851 positions, and keeps the nearest core by squared
        // distance. On a tie the first one found wins. With none, the cache stays null and the
        // scan repeats on the next run.
        for (int x = -10; x <= 10; x++) for (int y = -5; y <= 5; y++) for (int z = -10; z <= 10; z++) {
            p.setWithOffset(worldPosition, x, y, z);
            if (level.getBlockEntity(p) instanceof RitualCorePedestalEntity) {
                double distance = p.distSqr(worldPosition);
                if (distance < bestDistance) { bestDistance = distance; best = p.immutable(); }
            }
        }
        cachedCorePos = best;
    }

    /**
     * Extracts from the first slot whose stack matches the ingredient.
     */
    private ItemStack extractItemForIngredient(IItemHandler handler, Ingredient ingredient, int amount, boolean simulate) {
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack inSlot = handler.getStackInSlot(i);
            if (ingredient.test(inSlot)) return handler.extractItem(i, amount, simulate);
        }
        return ItemStack.EMPTY;
    }

    /**
     * Starts an item flight. A closed portal starts opening and a closing one is reopened; the flight waits until
     * items may leave the portal.
     */
    private void spawnFlyingItem(ItemStack stack, BlockPos from, BlockPos to, boolean retrieving) {
        // A closed portal begins its opening gesture. A closing portal jumps back to OPEN with
        // ITEM_LEAD_TICKS already elapsed, so the new item may leave at once.
        switch (portalState) {
            case CLOSED -> setPortalState(PortalState.OPENING, 0);
            case CLOSING -> setPortalState(PortalState.OPEN, ITEM_LEAD_TICKS);
            default      -> { }
        }

        // This is read after the state change above, so only OPENING and OPEN reach it from here.
        // Example: from CLOSED the delay is 15 + 6 = 21 ticks; a portal open for 2 ticks gives 6 -
        // 2 = 4.
        int delay = ticksUntilItemsCanFly();
        // A new flight counts as activity and restarts the close countdown.
        portalIdleTicks = 0;
        flyingItems.add(new FlyingItem(stack, from, to, FLIGHT_DURATION, retrieving, delay));
        setChanged();
        sync();
    }

    /**
     * Advances the server-side portal state: OPENING and CLOSING last GESTURE_PORTAL_TICK ticks, and an open portal
     * closes after PORTAL_CLOSE_DELAY ticks without flying items.
     */
    private void updatePortal() {
        switch (portalState) {
            case OPENING -> {
                if (++portalStateTicks >= GESTURE_PORTAL_TICK) setPortalState(PortalState.OPEN, 0);
            }
            case OPEN -> {
                portalStateTicks++;
                if (flyingItems.isEmpty()) {
                    // Example: with PORTAL_CLOSE_DELAY of 20, an open portal with no flights
                    // starts closing on the 20th idle tick and is CLOSED 15 ticks later.
                    if (++portalIdleTicks >= PORTAL_CLOSE_DELAY) setPortalState(PortalState.CLOSING, 0);
                } else {
                    portalIdleTicks = 0;
                }
            }
            case CLOSING -> {
                if (++portalStateTicks >= GESTURE_PORTAL_TICK) setPortalState(PortalState.CLOSED, 0);
            }
            default -> {}
        }
    }

    /**
     * Ticks before a new flight may leave the portal.
     */
    private int ticksUntilItemsCanFly() {
        return switch (portalState) {
            case CLOSED  -> 0;
            case OPEN -> Math.max(0, ITEM_LEAD_TICKS - portalStateTicks);
            // This is the rest of the opening gesture plus the lead. Example: 10 ticks into
            // OPENING gives 5 + 6 = 11.
            case OPENING -> Math.max(0, GESTURE_PORTAL_TICK - portalStateTicks) + ITEM_LEAD_TICKS;
            case CLOSING -> 0;
        };
    }

    private void setPortalState(PortalState state, int ticks) {
        portalState = state;
        portalStateTicks = ticks;
        portalIdleTicks = 0;
        setChanged();
        // Every state change is synced, because the client plays the gesture when it sees OPENING
        // or CLOSING.
        sync();
    }

    private void processFlyingItems(Level level) {
        List<FlyingItem> toRemove = new ArrayList<>();
        for (FlyingItem fly : flyingItems) {
            fly.tick();
            // Clients never deliver or remove flights themselves. Their list is replaced by the
            // server's on the next sync.
            if (fly.hasArrived() && !level.isClientSide) {
                completeFlight(fly);
                toRemove.add(fly);
            }
        }
        // Arrivals are removed after the loop, not during it. All of them are synced in one
        // update.
        if (!toRemove.isEmpty()) {
            flyingItems.removeAll(toRemove);
            setChanged();
            sync();
        }
    }

    /**
     * Delivers an arrived item. Retrieved items go back to storage, as do deliveries whose target is gone or
     * already occupied.
     */
    private void completeFlight(FlyingItem fly) {
        if (fly.isRetrieving()) {
            returnToStorageOrDrop(fly.getStack());
            return;
        }
        // Deliveries go only into an empty slot. A full or replaced target sends the item back.
        BlockEntity target = level.getBlockEntity(fly.getTargetPos());
        boolean success = false;
        if (target instanceof FamiliarStatueEntity pedestal) {
            if (pedestal.getHeldItem().isEmpty()) { pedestal.setHeldItem(fly.getStack()); success = true; }
        } else if (target instanceof RitualCorePedestalEntity core && core.getHeldItem().isEmpty()) {
            core.setHeldItem(fly.getStack()); success = true;
        }
        // Only a successful delivery records this automator as the slot's supplier, which later
        // lets it reclaim the item.
        if (success) recordSupplier(fly.getTargetPos());
        if (!success) returnToStorageOrDrop(fly.getStack()); // Target gone or occupied: return the item instead.
    }

    /**
     * Records this automator as the supplier of the slot in the core's queue.
     */
    private void recordSupplier(BlockPos slot) {
        // With no cached core, the supplier is not recorded.
        if (cachedCorePos == null) return;
        if (!(level.getBlockEntity(cachedCorePos) instanceof RitualCorePedestalEntity core)) return;

        RitualAutomatorQueue queue = core.getAutomatorQueue();
        queue.setSupplier(slot, worldPosition);
        if (queue.consumeDirty()) {
            core.setChanged();
        }
    }

    // Inserts into the storage below, dropping whatever doesn't fit.
    private void returnToStorageOrDrop(ItemStack stack) {
        if (stack.isEmpty()) return;
        IItemHandler storage = level.getCapability(Capabilities.ItemHandler.BLOCK, worldPosition.below(), null);
        if (storage != null) {
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(storage, stack, false);
            // Leftovers that don't fit are dropped one block above the automator.
            if (!remainder.isEmpty()) Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY() + 1, worldPosition.getZ(), remainder);
        } else {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY() + 1, worldPosition.getZ(), stack);
        }
    }

    /**
     * This runs on the server only. The block update makes clients receive this entity's update
     * packet.
     */
    private void sync() { if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3); }

    /**
     * The snapshot is not written to disk; onLoad rebuilds it from the owner's saved data.
     * cooldown and stallRuns are not written either, so they restart at 0.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (selectedRecipeId != null) tag.putString("RecipeId", selectedRecipeId.toString());
        ListTag flyList = new ListTag();
        for (FlyingItem fly : flyingItems) flyList.add(fly.save(registries));
        tag.put("FlyingItems", flyList);
        tag.putByte("PortalState", (byte) portalState.ordinal());
        tag.putInt("PortalTicks", portalStateTicks);
        if (ownerUUID != null) {
            tag.putUUID(TAG_OWNER, ownerUUID);
        }
        if (ownerName != null) {
            tag.putString(TAG_OWNER_NAME, ownerName);
        }
        if (assignedFamiliarId != null) {
            tag.putUUID(TAG_FAMILIAR, assignedFamiliarId);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("RecipeId")) selectedRecipeId = ResourceLocation.parse(tag.getString("RecipeId"));
        // The list is cleared first so a loaded or synced list replaces the old one instead of
        // adding to it.
        flyingItems.clear();
        if (tag.contains("FlyingItems")) {
            ListTag flyList = tag.getList("FlyingItems", 10);
            for (int i = 0; i < flyList.size(); i++) {
                flyingItems.add(FlyingItem.load(flyList.getCompound(i), registries));
            }
        }
        if (tag.contains("PortalState")) {
            int ordinal = tag.getByte("PortalState");
            PortalState[] states = PortalState.values();
            // An ordinal outside the enum falls back to CLOSED rather than failing the load.
            portalState = ordinal >= 0 && ordinal < states.length ? states[ordinal] : PortalState.CLOSED;
            portalStateTicks = tag.getInt("PortalTicks");
        } else {
            // Older data only stored whether the portal was open.
            portalState = tag.getBoolean("PortalOpen") ? PortalState.OPEN : PortalState.CLOSED;
            // With this tick count an open portal lets items fly at once, since ITEM_LEAD_TICKS
            // minus it is 0.
            portalStateTicks = ITEM_LEAD_TICKS;
        }
        ownerUUID = tag.hasUUID(TAG_OWNER) ? tag.getUUID(TAG_OWNER) : null;
        ownerName = tag.contains(TAG_OWNER_NAME) ? tag.getString(TAG_OWNER_NAME) : null;

        UUID newFamiliar = tag.hasUUID(TAG_FAMILIAR) ? tag.getUUID(TAG_FAMILIAR) : null;
        // A different familiar id drops the old snapshot. This keeps the client from rendering the
        // previous familiar while it waits for a packet that carries the new one.
        if (!Objects.equals(newFamiliar, assignedFamiliarId)) {
            familiarSnapshot = null;
            displayDirty = true;
        }
        assignedFamiliarId = newFamiliar;
        if (tag.contains(TAG_SNAPSHOT, net.minecraft.nbt.Tag.TAG_COMPOUND)) {
            familiarSnapshot = tag.getCompound(TAG_SNAPSHOT);
            displayDirty = true;
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The initial chunk sync always carries the snapshot, whatever snapshotChanged says, so a
        // client that has just loaded the block can render the familiar.
        CompoundTag tag = saveWithoutMetadata(registries);
        if (familiarSnapshot != null) {
            tag.put(TAG_SNAPSHOT, familiarSnapshot.copy());
        }
        return tag;
    }

    /**
     * Whether the next update packet should carry the familiar snapshot.
     */
    private boolean snapshotChanged = false;

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this, (be, registries) -> {
            CompoundTag tag = be.saveWithoutMetadata(registries);
            // The snapshot is sent only on the first packet after it changes. When a packet leaves
            // it out, the client keeps its last copy, because loadAdditional replaces the snapshot
            // only when the tag is present.
            if (snapshotChanged && familiarSnapshot != null) {
                tag.put(TAG_SNAPSHOT, familiarSnapshot.copy());
            }
            // This flag is reset inside the packet builder. Every later packet leaves the snapshot
            // out until assignFamiliar or onLoad sets the flag again.
            snapshotChanged = false;
            return tag;
        });
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookupProvider) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) {
            loadWithComponents(tag, lookupProvider);
        }
        if (level != null) {
            // This is called on the client to have the block re-rendered with the new data.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }
}
