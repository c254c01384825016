package net.fentarel.fentarel_familiars.util.rituals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fentarel.fentarel_familiars.block.entity.FamiliarStatueEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The round-robin bookkeeping of the Ritual Automators registered to one core:
 * the registered automators, who holds the turn, the one-turn supply
 * authorization and which automator supplies which slot.
 *
 * <p>Storage and lookup only: the rules that drive the queue live with the
 * core that owns it.
 */
public class RitualAutomatorQueue {
    private final List<BlockPos> automators = new ArrayList<>();

    /** Null while nobody can take a turn. */
    @Nullable
    private BlockPos turnHolder;

    /** Whether the current turn holder may supply; reset whenever the turn changes. */
    private boolean supplyAllowed = false;

    /** Slot position to the automator that supplied it. */
    private final Map<BlockPos, BlockPos> suppliers = new HashMap<>();

    /** Set when state changed since the last sync snapshot. */
    private boolean dirty = false;

    // --- Membership ---------------------------------------------------------

    public void register(BlockPos automator) {
        if (!automators.contains(automator)) {
            // An immutable copy is stored, so a caller reusing a mutable position cannot alter the
            // entry.
            automators.add(automator.immutable());
            dirty = true;
        }
    }

    /**
     * Drops loaded positions that are no longer an automator or no longer point
     * back at this core. Unloaded positions are kept.
     */
    public void prune(Level level, BlockPos self) {
        boolean removed = automators.removeIf(pos -> {
            // An unloaded block entity cannot be checked, so its entry stays.
            if (!level.isLoaded(pos)) {
                return false;
            }

            BlockEntity be = level.getBlockEntity(pos);

            // A member that now points at another core is dropped.
            return !(be instanceof RitualAutomatorBlockEntity automator)
                    || !self.equals(automator.getCorePos());
        });

        if (removed) {
            dirty = true;

            // The turn holder itself was dropped.
            if (turnHolder != null && !automators.contains(turnHolder)) {
                turnHolder = null;
                supplyAllowed = false;
            }
        }
    }

    /**
     * Null when the position is null, unloaded, or no longer an automator.
     */
    @Nullable
    public RitualAutomatorBlockEntity get(Level level, @Nullable BlockPos pos) {
        if (pos == null || !level.isLoaded(pos)) {
            return null;
        }

        return level.getBlockEntity(pos) instanceof RitualAutomatorBlockEntity automator
                ? automator
                : null;
    }

    /** Registered and loaded, invalid entries skipped. */
    public List<RitualAutomatorBlockEntity> loadedAutomators(Level level) {
        List<RitualAutomatorBlockEntity> out = new ArrayList<>();

        for (BlockPos pos : automators) {
            RitualAutomatorBlockEntity automator = get(level, pos);

            if (automator != null) {
                out.add(automator);
            }
        }

        return out;
    }

    /**
     * May this automator take an action? Registered, loaded, and its own
     * {@code canAct()} agrees.
     */
    public boolean canAct(Level level, @Nullable BlockPos pos) {
        // Only registered members may act, even when a loaded automator sits at the position.
        if (pos == null || !automators.contains(pos)) {
            return false;
        }

        RitualAutomatorBlockEntity automator = get(level, pos);

        return automator != null && automator.canAct();
    }

    private boolean canTakeTurn(Level level, BlockPos self, BlockPos pos) {
        RitualAutomatorBlockEntity automator = get(level, pos);

        // Unlike canAct, this also requires the automator to still point at this core, so a stale
        // member cannot hold the turn before pruning.
        return automator != null
                && self.equals(automator.getCorePos())
                && automator.canTakeTurns();
    }

    // --- Turns --------------------------------------------------------------

    /**
     * The member currently holding the turn, advancing to the next eligible one
     * when the holder cannot take a turn. Null when nobody can. An advance
     * resets the supply flag.
     */
    @Nullable
    public RitualAutomatorBlockEntity getTurnHolder(Level level, BlockPos self) {
        // This getter has side effects: it may move the turn, clear the supply flag and mark the
        // queue dirty.
        if (turnHolder == null || !canTakeTurn(level, self, turnHolder)) {
            BlockPos next = nextReady(level, self, turnHolder);

            // Dirty is marked only on a real change, such as null staying null or a holder being
            // replaced.
            if (!Objects.equals(next, turnHolder)) {
                turnHolder = next;
                supplyAllowed = false; // a new turn never inherits the old one's flag
                dirty = true;
            }
        }

        return get(level, turnHolder);
    }

    /** Ends {@code holder}'s turn and advances the queue. Stale calls are ignored. */
    public void endTurn(Level level, BlockPos self, BlockPos holder) {
        // A call from a holder that no longer holds the turn leaves the queue untouched.
        if (!holder.equals(turnHolder)) {
            return;
        }

        // When the holder is the only eligible member, it gets the turn straight back, but with
        // the supply flag reset.
        turnHolder = nextReady(level, self, holder);
        supplyAllowed = false;
        dirty = true;
    }

    /**
     * Round-robin successor: the first member after {@code after} that can take
     * a turn, wrapping around and ending with {@code after} itself. Null when
     * nobody can take a turn.
     */
    @Nullable
    private BlockPos nextReady(Level level, BlockPos self, @Nullable BlockPos after) {
        if (automators.isEmpty()) {
            return null;
        }

        // A holder that is missing from the list gives -1, the same as null, so the scan starts at
        // index 0. With 3 members and start 1, it checks 2, then 0, then 1.
        int start = after == null ? -1 : automators.indexOf(after);

        for (int i = 1; i <= automators.size(); i++) {
            // floorMod wraps the index; with size 3, start 2 and i = 1, it picks index 0.
            BlockPos candidate = automators.get(Math.floorMod(start + i, automators.size()));

            if (canTakeTurn(level, self, candidate)) {
                return candidate;
            }
        }

        return null;
    }

    // --- Supply authorization -----------------------------------------------

    public boolean isSupplyAllowed() {
        return supplyAllowed;
    }

    public void setSupplyAllowed(boolean allowed) {
        if (this.supplyAllowed != allowed) {
            // Dirty is set only on an actual change.
            this.supplyAllowed = allowed;
            dirty = true;
        }
    }

    // --- Flights ------------------------------------------------------------

    /**
     * Is this position the target <em>or</em> source of any member's flying
     * item?
     */
    public boolean isTargeted(Level level, BlockPos pos) {
        for (RitualAutomatorBlockEntity automator : loadedAutomators(level)) {
            for (FlyingItem fly : automator.getFlyingItems()) {
                if (fly.getTargetPos().equals(pos) || fly.getSourcePos().equals(pos)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does any loaded member have an item in flight?
     */
    public boolean anyBusy(Level level) {
        for (RitualAutomatorBlockEntity automator : loadedAutomators(level)) {
            if (!automator.getFlyingItems().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // --- Suppliers ----------------------------------------------------------

    /** Records {@code automator} as the supplier of {@code slot}. */
    public void setSupplier(BlockPos slot, BlockPos automator) {
        // put returns the previous supplier, so dirty is set only when the supplier changes or the
        // slot is new.
        if (!automator.equals(suppliers.put(slot.immutable(), automator.immutable()))) {
            dirty = true;
        }
    }

    /** Null while the slot has no recorded supplier. */
    @Nullable
    public BlockPos getSupplier(BlockPos slot) {
        return suppliers.get(slot);
    }

    public void clearSupplier(BlockPos slot) {
        if (suppliers.remove(slot) != null) {
            dirty = true;
        }
    }

    /**
     * Drops the supplier entries whose slot is loaded and holds no item.
     * Unloaded slots keep their entry.
     */
    public void pruneSuppliers(Level level) {
        if (suppliers.keySet().removeIf(slot -> level.isLoaded(slot) && heldItem(level, slot).isEmpty())) {
            dirty = true;
        }
    }

    private static ItemStack heldItem(Level level, BlockPos slot) {
        // Anything other than a statue or core pedestal counts as empty, so its supplier entry is
        // dropped.
        if (level.getBlockEntity(slot) instanceof FamiliarStatueEntity pedestal) {
            return pedestal.getHeldItem();
        }

        if (level.getBlockEntity(slot) instanceof RitualCorePedestalEntity core) {
            return core.getHeldItem();
        }

        return ItemStack.EMPTY;
    }

    // --- Sync & persistence -------------------------------------------------

    public boolean consumeDirty() {
        // A second call returns false until the state changes again.
        boolean was = dirty;
        dirty = false;
        return was;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();

        long[] positions = new long[automators.size()];

        for (int i = 0; i < positions.length; i++) {
            positions[i] = automators.get(i).asLong();
        }

        tag.put("Automators", new LongArrayTag(positions));

        if (turnHolder != null) {
            tag.putLong("TurnHolder", turnHolder.asLong());
        }

        tag.putBoolean("SupplyAllowed", supplyAllowed);

        ListTag pledges = new ListTag();

        // The entries follow HashMap iteration order, not insertion order.
        suppliers.forEach((slot, automator) -> {
            CompoundTag pledge = new CompoundTag();
            pledge.putLong("Slot", slot.asLong());
            pledge.putLong("Automator", automator.asLong());
            pledges.add(pledge);
        });

        tag.put("Suppliers", pledges);

        return tag;
    }

    public void load(CompoundTag tag) {
        automators.clear();

        // Missing keys read as empty, and loaded members are not revalidated here; prune does
        // that.
        for (long packed : tag.getLongArray("Automators")) {
            automators.add(BlockPos.of(packed));
        }

        // A missing TurnHolder means nobody holds the turn.
        turnHolder = tag.contains("TurnHolder") ? BlockPos.of(tag.getLong("TurnHolder")) : null;
        supplyAllowed = tag.getBoolean("SupplyAllowed");

        suppliers.clear();

        ListTag pledges = tag.getList("Suppliers", Tag.TAG_COMPOUND);

        for (int i = 0; i < pledges.size(); i++) {
            CompoundTag pledge = pledges.getCompound(i);
            suppliers.put(
                    BlockPos.of(pledge.getLong("Slot")),
                    BlockPos.of(pledge.getLong("Automator")));
        }

        dirty = false; // loads are the baseline, not news
    }
}
