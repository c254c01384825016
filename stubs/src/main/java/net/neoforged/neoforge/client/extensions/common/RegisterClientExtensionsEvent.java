// Stand-in for NeoForge (not available here): mod-bus event collecting client extensions per item and block.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Registering with no items or blocks does nothing, and null extensions are stored, whereas
 * NeoForge throws for both.
 */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    private final Map<Item, IClientItemExtensions> items = new LinkedHashMap<>();
    private final Map<Block, IClientBlockExtensions> blocks = new LinkedHashMap<>();

    public RegisterClientExtensionsEvent() {}

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            if (this.items.putIfAbsent(item, extensions) != null) {
                throw new IllegalStateException("Item " + item + " already has client extensions");
            }
        }
    }

    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
        for (Block block : blocks) {
            if (this.blocks.putIfAbsent(block, extensions) != null) {
                throw new IllegalStateException("Block " + block + " already has client extensions");
            }
        }
    }

    public Map<Item, IClientItemExtensions> getItemExtensions() {
        return items;
    }
}
