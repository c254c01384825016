/*
 * Registers a GuideLoader as a client resource reload listener on the mod event bus, on the client
 * only, so the guide is rebuilt on every resource reload.
 */
package net.fentarel.fentarel_familiars.client.guide;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

@EventBusSubscriber(modid = "fentarel_familiars", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GuideClientSetup {
    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new GuideLoader());
    }
}
