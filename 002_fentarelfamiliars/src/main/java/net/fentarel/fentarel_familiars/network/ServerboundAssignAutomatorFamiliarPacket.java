/*
 * Carries a block position and an optional familiar UUID from client to server. There, handle
 * passes them, with the sending player, to FentarelFamiliarManager.onAutomatorFamiliarAssign on
 * the main thread. The UUID is wrapped in an Optional, so a request can be sent with or without a
 * familiar.
 */
package net.fentarel.fentarel_familiars.network;

import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server payload for assigning a familiar directly to an automator.
 */
public record ServerboundAssignAutomatorFamiliarPacket(BlockPos pos, Optional<UUID> familiarId) implements CustomPacketPayload {

    /**
     * The id is built from an explicit namespace and path rather than through the mod's id helper.
     * Both sides must register the same id for the payload to be recognized.
     */
    public static final Type<ServerboundAssignAutomatorFamiliarPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "assign_automator_familiar"));

    /**
     * The Optional is encoded as a presence flag, followed by the UUID only when one is present.
     * An empty request therefore costs one byte after the position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundAssignAutomatorFamiliarPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ServerboundAssignAutomatorFamiliarPacket::pos,
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), ServerboundAssignAutomatorFamiliarPacket::familiarId,
            ServerboundAssignAutomatorFamiliarPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundAssignAutomatorFamiliarPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // context.player() is the player whose client sent this packet, so the manager acts
            // for that player at the given position.
            FentarelFamiliarManager.onAutomatorFamiliarAssign(context.player(), packet.pos, packet.familiarId);
        });
    }
}
