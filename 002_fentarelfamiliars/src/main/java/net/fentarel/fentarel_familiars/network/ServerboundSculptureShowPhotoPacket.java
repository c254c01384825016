/*
 * Sends a client's request to show the photo held in one of its inventory slots at the sculpture
 * station at a block position. STREAM_CODEC packs the position and slot. handle forwards both,
 * with the sending player, to SculptureStationActions.onShowPhoto on the main thread.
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

/** Client → Server: show the photo in the given inventory slot at the sculpture station. */
public record ServerboundSculptureShowPhotoPacket(BlockPos pos, int inventorySlot) implements CustomPacketPayload {

    public static final Type<ServerboundSculptureShowPhotoPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("sculpture_show_photo"));

    /**
     * The slot is a VAR_INT, so small indices such as 0 to 127 take one byte each.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSculptureShowPhotoPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundSculptureShowPhotoPacket::pos,
                    ByteBufCodecs.VAR_INT, ServerboundSculptureShowPhotoPacket::inventorySlot,
                    ServerboundSculptureShowPhotoPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundSculptureShowPhotoPacket packet, IPayloadContext context) {
        // The slot reaches onShowPhoto exactly as sent; this record does not check it against the
        // player's inventory.
        context.enqueueWork(() -> SculptureStationActions.onShowPhoto(context.player(), packet.pos(),
                packet.inventorySlot()));
    }
}
