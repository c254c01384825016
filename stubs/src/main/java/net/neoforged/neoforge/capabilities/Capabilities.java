// Stand-in for NeoForge (not available here): the capabilities NeoForge defines; vanilla containers answer the item one.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import org.jetbrains.annotations.Nullable;

public final class Capabilities {
    private Capabilities() {
    }

    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, @Nullable Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);

        static {
            // What the host registers for vanilla: a block entity that is a Container exposes it as an item handler.
            BLOCK.registerFallback((level, pos, state, blockEntity, side) ->
                    blockEntity instanceof Container container ? new InvWrapper(container) : null);
        }

        private ItemHandler() {
        }
    }
}
