package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.network.ServerboundSetAutomatorRecipePacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(bus=EventBusSubscriber.Bus.MOD, modid = "fentarel_familiars")
public class PayloadHandler {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The channel is optional, so a peer without it can still connect. Peers reporting a
        // different "1.1.0" version string are treated as mismatched.
        final PayloadRegistrar registrar = event.registrar("fentarel_familiars").versioned("1.1.0").optional();

        // This packet only travels client to server, and handle runs on the receiving server.
        registrar.playToServer(
                ServerboundSetAutomatorRecipePacket.TYPE,
                ServerboundSetAutomatorRecipePacket.STREAM_CODEC,
                ServerboundSetAutomatorRecipePacket::handle
        );

    }
}
