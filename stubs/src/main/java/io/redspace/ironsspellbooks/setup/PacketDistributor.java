// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's packet-sending shortcuts, handing payloads to NeoForge's distributor.
package io.redspace.ironsspellbooks.setup;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;

public class PacketDistributor {
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayersTrackingEntity(entity, payload);
    }
}
