// Stand-in for Minecraft (not available here): the player's own inventory menu (always open), and the block atlas id.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    public final boolean active;
    private final Player owner;
    private final Inventory playerInventory;

    public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
        super(0);
        this.playerInventory = playerInventory;
        this.active = active;
        this.owner = owner;
    }
}
