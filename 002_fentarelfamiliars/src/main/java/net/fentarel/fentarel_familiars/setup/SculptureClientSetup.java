/*
 * Wires up sculpture rendering on the client mod bus. One handler binds block-entity renderers for
 * the sculpture station and the placed sculpture. The other handler gives the sculpture item and
 * the station item their own item renderers, each built the first time it is requested. The two
 * handlers react to separate events and share no state.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.block.entity.SculptureBlockRenderer;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationRenderer;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureItemRenderer;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureStationItemRenderer;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SculptureClientSetup {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // SculptureStationRenderer::new is handed over as a factory. The game calls it with a
        // renderer context when it builds its renderers, not at this point.
        event.registerBlockEntityRenderer(BlockEntityRegistry.SCULPTURE_STATION.get(), SculptureStationRenderer::new);
        // This binding is separate from the station's, so placed sculptures and the station use
        // different renderers.
        event.registerBlockEntityRenderer(BlockEntityRegistry.SCULPTURE.get(), SculptureBlockRenderer::new);
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Each anonymous extension keeps its own field, so the sculpture item and the station
            // item never share a renderer instance.
            private SculptureItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new SculptureItemRenderer();
                }
                return renderer;
            }
        }, ItemRegistry.FAMILIAR_SCULPTURE.get());

        event.registerItem(new IClientItemExtensions() {
            // Built on the first request, like the sculpture item's renderer above, then reused.
            private SculptureStationItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new SculptureStationItemRenderer();
                }
                return renderer;
            }
        }, ItemRegistry.SCULPTURE_STATION.get());
    }
}
