// Stand-in for Minecraft (not available here): an open container screen's server side (id, carried stack, validity check).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /** The stack held on the cursor. */
    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        this.carried = stack;
    }

    /** Sends changed slots to the client in the game; nothing to send here. */
    public void broadcastChanges() {
    }
}
