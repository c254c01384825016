/*
 * Sends a client's sculpt request to the server. The request names the station's position, an
 * inventory slot, a scale, and a width and height measured on the client. STREAM_CODEC packs these
 * five values in declared order. handle hands them, with the sending player, to
 * SculptureStationActions.onSculpt on the main thread, so the sculpting runs against the player
 * and world outside the network thread.
 */
package net.fentarel.fentarel_familiars.network;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureStationActions;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: sculpt using the stack in the given inventory slot, with the chosen scale and
 * the measured width and height.
 */
public record ServerboundSculptPacket(BlockPos pos, int inventorySlot, float scale, float measuredWidth,
                                      float measuredHeight) implements CustomPacketPayload {

    public static final Type<ServerboundSculptPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("sculpt"));

    /**
     * VAR_INT keeps a small slot index short, while each float takes four bytes. For example, slot
     * 5 costs one byte, but a negative slot costs five.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSculptPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundSculptPacket::pos,
                    ByteBufCodecs.VAR_INT, ServerboundSculptPacket::inventorySlot,
                    ByteBufCodecs.FLOAT, ServerboundSculptPacket::scale,
                    ByteBufCodecs.FLOAT, ServerboundSculptPacket::measuredWidth,
                    ByteBufCodecs.FLOAT, ServerboundSculptPacket::measuredHeight,
                    ServerboundSculptPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundSculptPacket packet, IPayloadContext context) {
        // The slot, scale and sizes reach onSculpt exactly as the client sent them; nothing in
        // this record bounds them.
        context.enqueueWork(() -> SculptureStationActions.onSculpt(context.player(), packet.pos(),
                packet.inventorySlot(), packet.scale(), packet.measuredWidth(), packet.measuredHeight()));
    }
}
