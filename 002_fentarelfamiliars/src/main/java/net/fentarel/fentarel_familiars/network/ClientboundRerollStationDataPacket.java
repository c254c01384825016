/*
 * Sends the reroll station's tag ids and creatable spell ids from server to client as one payload,
 * which then replaces what RerollStationClientCache holds. STREAM_CODEC writes the two lists in
 * declared order and rebuilds the record through its canonical constructor. handle defers the
 * cache update through the payload context, so the cache is written on the main game thread rather
 * than the network thread.
 */
package net.fentarel.fentarel_familiars.network;

import java.util.List;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationClientCache;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries the reroll station's data to the client, where it is stored in
 * {@code RerollStationClientCache}.
 *
 * @param tags            tag ids
 * @param creatableSpells spell ids that can be created
 */
public record ClientboundRerollStationDataPacket(List<ResourceLocation> tags,
                                                 List<ResourceLocation> creatableSpells)
        implements CustomPacketPayload {

    public static final Type<ClientboundRerollStationDataPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("reroll_station_data"));

    /**
     * Each list is written as a size prefix followed by its ids. Decoding reads fields in the
     * order they are listed here, so swapping the tags and creatableSpells entries on one side
     * only would hand each list to the other field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundRerollStationDataPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()), ClientboundRerollStationDataPacket::tags,
                    ResourceLocation.STREAM_CODEC.apply(ByteBufCodecs.list()), ClientboundRerollStationDataPacket::creatableSpells,
                    ClientboundRerollStationDataPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClientboundRerollStationDataPacket packet, IPayloadContext context) {
        // Both lists are passed together in one set call, so the cache never holds new tags
        // alongside old spells.
        context.enqueueWork(() -> RerollStationClientCache.set(packet.tags(), packet.creatableSpells()));
    }
}
