// Stand-in for NeoForge (not available here): slot-based item storage that other blocks can insert into and extract from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    // Returns what could not be inserted; simulate only computes it.
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    // Returns what was (or would be) taken out.
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
