// Stand-in for Minecraft 1.21.1 (not available here): a player's 36 main slots, 4 armor slots and offhand slot.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }
    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }
    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable() && dest.getCount() < dest.getMaxStackSize();
    }

    public boolean add(ItemStack stack) { return add(-1, stack); }
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false); }
    /**
     * Unlike Minecraft, where damaged stacks take the single-slot path and true means any part was
     * added, this stub sends non-stackable stacks down that path and returns true only when the
     * whole stack was placed.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot == -1 && !stack.isStackable()) {
            slot = getFreeSlot();
            if (slot < 0) { if (player.getAbilities().instabuild) { stack.setCount(0); return true; } return false; }
        }
        if (slot >= 0 && !stack.isStackable()) {
            items.set(slot, stack.copy());
            stack.setCount(0);
            setChanged();
            return true;
        }
        int before;
        do {
            before = stack.getCount();
            int target = slot == -1 ? getSlotWithRemainingSpace(stack) : slot;
            if (target == -1) target = getFreeSlot();
            if (target == -1) break;
            ItemStack existing = getItem(target);
            if (existing.isEmpty()) {
                int n = Math.min(stack.getCount(), stack.getMaxStackSize());
                setItem(target, stack.copyWithCount(n));
                stack.shrink(n);
            } else {
                int n = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(n);
                stack.shrink(n);
            }
            if (slot != -1) break;
        } while (!stack.isEmpty() && stack.getCount() < before);
        // In creative any leftover is cleared and true returned, while Minecraft clears the stack
        // only when nothing at all could be added.
        if (!stack.isEmpty() && player.getAbilities().instabuild) { stack.setCount(0); return true; }
        setChanged();
        return stack.isEmpty();
    }

    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public ItemStack getItem(int index) {
        int[] s = {index};
        NonNullList<ItemStack> list = listFor(s);
        return list == null ? ItemStack.EMPTY : list.get(s[0]);
    }
    /**
     * Counts a change here; Minecraft's inventory does not call setChanged from setItem.
     */
    @Override public void setItem(int index, ItemStack stack) {
        int[] s = {index};
        NonNullList<ItemStack> list = listFor(s);
        if (list != null) list.set(s[0], stack);
        setChanged();
    }
    @Override public void setChanged() { timesChanged++; }
    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        return false;
    }
    public int countItem(Item item) {
        int n = 0;
        for (int i = 0; i < getContainerSize(); i++) { ItemStack s = getItem(i); if (s.is(item)) n += s.getCount(); }
        return n;
    }
}
