// Stand-in for NeoForge (not available here): sends payloads; here they reach the registered handler in the same process.
package net.neoforged.neoforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player sender = NetworkRegistry.getLocalPlayer();
        if (sender == null) {
            throw new IllegalStateException("Not connected to a server: no local player (NetworkRegistry.setLocalPlayer)");
        }
        NetworkRegistry.deliver(payload, true, sender);
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.deliver(p, true, sender);
        }
    }

    /**
     * The handler runs before this returns, in the calling thread, with this player as the context
     * player, whereas NeoForge sends the payload over the player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.deliver(payload, false, player);
        for (CustomPacketPayload p : payloads) {
            NetworkRegistry.deliver(p, false, player);
        }
    }

    // Every player in the entity's level stands for the players tracking it.
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (Player p : entity.level().players()) {
            if (p != entity && p instanceof ServerPlayer serverPlayer) {
                sendToPlayer(serverPlayer, payload, payloads);
            }
        }
    }
}
