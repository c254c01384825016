/*
 * Describes one scroll in flight between a station's work point and an inventory block. It stores
 * only the stack, the inventory position, the direction and the tick counts, and works out its
 * position when asked. The owner calls tick once per game tick until hasArrived returns true.
 * Rendering calls getPosition with the partial tick. save and load round-trip every field through
 * NBT.
 */
package net.fentarel.fentarel_familiars.util.reroll;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * One scroll travelling between the station's work point and the bound inventory.
 * Its position is derived from the tick counter: a lerp plus a sine arc.
 */
public class ScrollFlight {
    /**
     * The defaults give the private constructor used by load a valid starting state before the
     * fields are filled in.
     */
    private ItemStack stack = ItemStack.EMPTY;
    private BlockPos inventoryPos = BlockPos.ZERO;
    private boolean toInventory;
    private int ticksRemaining;
    private int totalTicks;

    public ScrollFlight(ItemStack stack, BlockPos inventoryPos, boolean toInventory, int totalTicks) {
        this.stack = stack;
        // Stored as an immutable copy, so a mutable position passed in by the caller cannot later
        // move the flight's target.
        this.inventoryPos = inventoryPos.immutable();
        this.toInventory = toInventory;
        this.ticksRemaining = totalTicks;
        this.totalTicks = totalTicks;
    }

    private ScrollFlight() {
    }

    public ItemStack getStack() {
        return stack;
    }

    public BlockPos getInventoryPos() {
        return inventoryPos;
    }

    public boolean isToInventory() {
        return toInventory;
    }

    public void tick() {
        // The counter stops at zero, so extra ticks after arrival change nothing.
        if (ticksRemaining > 0) {
            ticksRemaining--;
        }
    }

    /**
     * A flight created with zero or negative ticks counts as arrived at once.
     */
    public boolean hasArrived() {
        return ticksRemaining <= 0;
    }

    /** 0 at departure, 1 on arrival, interpolated by the partial tick */
    public float getProgress(float partialTicks) {
        // This guard prevents a division by zero when the total is zero or less.
        if (totalTicks <= 0) {
            return 1f;
        }
        // With a total of 20, 5 ticks remaining and a partial tick of 0.5, progress is (20 - 5 +
        // 0.5) / 20 = 0.775.
        return Mth.clamp((totalTicks - ticksRemaining + partialTicks) / totalTicks, 0f, 1f);
    }

    /**
     * Position for rendering: lerp between the work point and the point above the
     * bound inventory, plus a sine arc.
     */
    public Vec3 getPosition(Vec3 workPoint, float partialTicks) {
        float t = getProgress(partialTicks);
        // This point is the centre of the top face of the inventory block.
        Vec3 inventoryPoint = Vec3.atCenterOf(inventoryPos).add(0, 0.5, 0);
        Vec3 from = toInventory ? workPoint : inventoryPoint;
        Vec3 to = toInventory ? inventoryPoint : workPoint;
        // The arc height is 0 at both ends and reaches its peak of 0.6 blocks at t = 0.5.
        double arc = Math.sin(t * Math.PI) * 0.6;
        return from.lerp(to, t).add(0, arc, 0);
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // An empty stack writes no Stack key, and load turns a missing key back into
        // ItemStack.EMPTY.
        if (!stack.isEmpty()) {
            tag.put("Stack", stack.save(registries));
        }
        // The position is packed into one long, and BlockPos.of unpacks it in load.
        tag.putLong("Inventory", inventoryPos.asLong());
        tag.putBoolean("ToInventory", toInventory);
        tag.putInt("Ticks", ticksRemaining);
        tag.putInt("Total", totalTicks);
        return tag;
    }

    public static ScrollFlight load(CompoundTag tag, HolderLookup.Provider registries) {
        ScrollFlight flight = new ScrollFlight();
        flight.stack = tag.contains("Stack")
                ? ItemStack.parseOptional(registries, tag.getCompound("Stack"))
                : ItemStack.EMPTY;
        flight.inventoryPos = BlockPos.of(tag.getLong("Inventory"));
        flight.toInventory = tag.getBoolean("ToInventory");
        // A missing key reads as 0, so a flight loaded without tick data has already arrived and
        // reports a progress of 1.
        flight.ticksRemaining = tag.getInt("Ticks");
        flight.totalTicks = tag.getInt("Total");
        return flight;
    }
}
