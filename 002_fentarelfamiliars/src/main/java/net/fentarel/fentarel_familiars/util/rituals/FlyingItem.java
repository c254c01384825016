package net.fentarel.fentarel_familiars.util.rituals;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * One item in transit between an automator and a pedestal. Stored state
 * is just endpoints and a tick counter — render interpolates the world
 * position each frame.
 */
public class FlyingItem {
    private ItemStack stack;
    private BlockPos sourcePos;
    private BlockPos targetPos;
    private int ticksRemaining;
    private int totalTicks;
    private boolean isRetrieving;       // true = pulling from pedestal, false = delivering to pedestal
    private int delayTicks;             // 0 = already airborne; >0 = still waiting before the flight starts

    public FlyingItem(ItemStack stack, BlockPos sourcePos, BlockPos targetPos,
                      int ticks, boolean isRetrieving, int delayTicks) {
        this.stack = stack;
        this.sourcePos = sourcePos;
        this.targetPos = targetPos;
        this.ticksRemaining = ticks;
        this.totalTicks = ticks;
        this.isRetrieving = isRetrieving;
        // A negative delay is stored as 0, which counts as already airborne.
        this.delayTicks = Math.max(0, delayTicks);
    }

    public FlyingItem(ItemStack stack, BlockPos sourcePos, BlockPos targetPos,
                      int ticks, boolean isRetrieving) {
        this(stack, sourcePos, targetPos, ticks, isRetrieving, 0);
    }

    /**
     * This leaves every field unset; load fills them all.
     */
    public FlyingItem() {}

    public ItemStack getStack() { return stack; }
    public BlockPos getSourcePos() { return sourcePos; }
    public BlockPos getTargetPos() { return targetPos; }
    public int getTicksRemaining() { return ticksRemaining; }
    public int getTotalTicks() { return totalTicks; }
    public boolean isRetrieving() { return isRetrieving; }

    /** True while the item is still waiting to start its flight; travel time is not consumed meanwhile. */
    public boolean isWaiting() { return delayTicks > 0; }

    public void tick() {
        // The delay counts down first, and travel ticks start only once it hits 0. For example, a
        // delay of 3 with 10 ticks arrives after 13 ticks.
        if (delayTicks > 0) {
            delayTicks--;
        } else {
            ticksRemaining--;
        }
    }

    public boolean hasArrived() {
        // Zero or negative travel time counts as arrived on the first check.
        return ticksRemaining <= 0;
    }

    /**
     * How far (in ticks, fractional) this item has travelled. Zero while it is
     * still waiting, so it holds at its start point instead of jumping part
     * way along its path.
     */
    public float getTicksPassed(float partialTick) {
        return delayTicks > 0
                ? 0
                : totalTicks - ticksRemaining + partialTick;
    }

    /**
     * Returns a progress value in [0, 1] representing how far the item has travelled.
     * @param partialTick interpolation between ticks for smooth rendering
     */
    public float getProgress(float partialTick) {
        // A zero or negative duration would divide by zero, so such an item is drawn at its end
        // point.
        if (totalTicks <= 0) return 1.0f;
        // partialTick can push past the end; with total 10, remaining 0 and partialTick 0.5,
        // ticksPassed is 10.5, so the clamp is needed.
        return Mth.clamp(getTicksPassed(partialTick) / totalTicks, 0.0f, 1.0f);
    }

    /**
     * Interpolated world position of this item, biased slightly upward at
     * the midpoint of the trip so items "arc" through the air instead of
     * going in a dead straight line.
     */
    public Vec3 getPosition(float partialTick) {
        float progress = getProgress(partialTick);
        // Retrieving flies from the pedestal's centre to the portal. Delivering flies from the
        // portal to the centre of the block above the target.
        Vec3 start = isRetrieving
                ? Vec3.atCenterOf(sourcePos)
                : portalCenter(sourcePos);
        Vec3 end = isRetrieving
                ? portalCenter(targetPos)
                : Vec3.atCenterOf(targetPos).add(0, 1, 0);
        Vec3 lerped = start.lerp(end, progress);
        // Add a small sinusoidal lift that peaks at 0.5 progress, up to
        // 0.5 blocks high.
        double arcY = Math.sin(progress * Math.PI) * 0.5;
        // For example, progress 0.25 adds sin(π/4) * 0.5 ≈ 0.35 blocks.
        return lerped.add(0, arcY, 0);
    }

    /**
     * The point just above the automator block that items leave from and
     * return to.
     */
    private static Vec3 portalCenter(BlockPos automatorPos) {
        // For example, an automator at (10, 64, -3) gives (10.5, 64.15, -2.5).
        return Vec3.atLowerCornerOf(automatorPos).add(0.5, 0.15, 0.5);
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // An empty stack writes no key, and load turns a missing key back into EMPTY.
        if (!stack.isEmpty()) {
            tag.put("Stack", stack.saveOptional(registries));
        }
        tag.putLong("Source", sourcePos.asLong());
        tag.putLong("Target", targetPos.asLong());
        tag.putInt("Ticks", ticksRemaining);
        tag.putInt("Total", totalTicks);
        tag.putBoolean("Retrieving", isRetrieving);
        tag.putInt("Delay", delayTicks);
        return tag;
    }

    public static FlyingItem load(CompoundTag tag, HolderLookup.Provider registries) {
        FlyingItem fi = new FlyingItem();
        if (tag.contains("Stack")) {
            fi.stack = ItemStack.parseOptional(registries, tag.getCompound("Stack"));
        } else {
            fi.stack = ItemStack.EMPTY;
        }
        fi.sourcePos = BlockPos.of(tag.getLong("Source"));
        fi.targetPos = BlockPos.of(tag.getLong("Target"));
        fi.ticksRemaining = tag.getInt("Ticks");
        fi.totalTicks = tag.getInt("Total");
        fi.isRetrieving = tag.getBoolean("Retrieving");
        // Missing `Delay` reads as 0, i.e. already airborne.
        fi.delayTicks = tag.getInt("Delay");
        return fi;
    }
}
