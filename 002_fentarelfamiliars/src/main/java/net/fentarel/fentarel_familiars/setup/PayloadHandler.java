/*
 * Declares the mod's network channel when NeoForge asks for payload handlers. Each packet type is
 * bound to its id, a stream codec that writes and reads its fields, and the handler that runs on
 * the receiving side. Seven packet types travel from client to server and cover automator recipes
 * and familiars, sculpting, sculptures and reroll assignment and filters. One packet type travels
 * from server to client and carries reroll station data.
 */
package net.fentarel.fentarel_familiars.setup;

import net.fentarel.fentarel_familiars.network.ClientboundRerollStationDataPacket;
import net.fentarel.fentarel_familiars.network.ServerboundAssignAutomatorFamiliarPacket;
import net.fentarel.fentarel_familiars.network.ServerboundRerollAssignPacket;
import net.fentarel.fentarel_familiars.network.ServerboundRerollFilterPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSculptPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSculptureAssignPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSculptureShowPhotoPacket;
import net.fentarel.fentarel_familiars.network.ServerboundSetAutomatorRecipePacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(bus=EventBusSubscriber.Bus.MOD, modid = "fentarel_familiars")
public class PayloadHandler {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server compare the version string "1.1.0", so a change to any codec below
        // needs a new version. optional() marks these payloads as not required on the other side,
        // so a peer without this channel can still connect.
        final PayloadRegistrar registrar = event.registrar("fentarel_familiars").versioned("1.1.0").optional();

        // playToServer registers a payload that only a client may send. Its handler runs on the
        // server.
        registrar.playToServer(
                ServerboundSetAutomatorRecipePacket.TYPE,
                ServerboundSetAutomatorRecipePacket.STREAM_CODEC,
                ServerboundSetAutomatorRecipePacket::handle
        );
        // Packet types take the same three-part registration. Each TYPE id may be registered only
        // once on this registrar.
        registrar.playToServer(ServerboundAssignAutomatorFamiliarPacket.TYPE, ServerboundAssignAutomatorFamiliarPacket.STREAM_CODEC, ServerboundAssignAutomatorFamiliarPacket::handle);
        registrar.playToServer(ServerboundSculptPacket.TYPE, ServerboundSculptPacket.STREAM_CODEC, ServerboundSculptPacket::handle);
        registrar.playToServer(ServerboundSculptureAssignPacket.TYPE, ServerboundSculptureAssignPacket.STREAM_CODEC, ServerboundSculptureAssignPacket::handle);
        registrar.playToServer(ServerboundSculptureShowPhotoPacket.TYPE, ServerboundSculptureShowPhotoPacket.STREAM_CODEC, ServerboundSculptureShowPhotoPacket::handle);
        registrar.playToServer(ServerboundRerollAssignPacket.TYPE, ServerboundRerollAssignPacket.STREAM_CODEC, ServerboundRerollAssignPacket::handle);
        registrar.playToServer(ServerboundRerollFilterPacket.TYPE, ServerboundRerollFilterPacket.STREAM_CODEC, ServerboundRerollFilterPacket::handle);
        // The station data travels server to client and fills the client cache there.
        registrar.playToClient(ClientboundRerollStationDataPacket.TYPE, ClientboundRerollStationDataPacket.STREAM_CODEC, ClientboundRerollStationDataPacket::handle);

    }
}
