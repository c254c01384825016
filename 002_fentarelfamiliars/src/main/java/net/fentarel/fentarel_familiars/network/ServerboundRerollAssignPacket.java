/*
 * Sends a client's request to assign a familiar to the reroll station at a block position, or to
 * clear it. STREAM_CODEC writes the position and then the optional UUID. handle passes both, with
 * the sending player, to RerollStationActions.onAssign once the main thread runs the queued task.
 */
package net.fentarel.fentarel_familiars.network;

import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationActions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: assign a familiar to the reroll station, or clear it. */
public record ServerboundRerollAssignPacket(BlockPos pos, Optional<UUID> familiarId)
        implements CustomPacketPayload {

    public static final Type<ServerboundRerollAssignPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("reroll_assign"));

    /**
     * The clear request travels as an empty Optional, written as a single absent flag. Decoding
     * restores it as Optional.empty() for onAssign.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundRerollAssignPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundRerollAssignPacket::pos,
                    ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), ServerboundRerollAssignPacket::familiarId,
                    ServerboundRerollAssignPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundRerollAssignPacket packet, IPayloadContext context) {
        // Record accessors are used here, so the lambda reads the decoded values rather than
        // anything on the context.
        context.enqueueWork(() -> RerollStationActions.onAssign(context.player(), packet.pos(), packet.familiarId()));
    }
}
