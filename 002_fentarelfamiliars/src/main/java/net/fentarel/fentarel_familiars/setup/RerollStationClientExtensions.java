/*
 * Attaches a custom renderer to the scroll reroll station item on the client mod bus. The renderer
 * is created the first time the game asks for it and reused after that.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.item.ScrollRerollStationItemRenderer;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RerollStationClientExtensions {
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Stays null until getCustomRenderer first runs, so the renderer is only built when
            // something actually draws the item.
            private ScrollRerollStationItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // After the first call, every call returns this same instance.
                if (renderer == null) {
                    renderer = new ScrollRerollStationItemRenderer();
                }
                return renderer;
            }
        }, ItemRegistry.SCROLL_REROLL_STATION.get());
    }
}
