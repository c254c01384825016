/*
 * Carries a filter change for the reroll station from client to server. It holds the station's
 * position, the output flag and the filter itself as an NBT compound. handle forwards all three,
 * with the sending player, to RerollStationActions.onSetFilter on the main thread.
 */
package net.fentarel.fentarel_familiars.network;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationActions;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server: set a filter on the reroll station.
 */
public record ServerboundRerollFilterPacket(BlockPos pos, boolean output, CompoundTag filter)
        implements CustomPacketPayload {

    public static final Type<ServerboundRerollFilterPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("reroll_filter"));

    /**
     * Fields are encoded in declaration order: position, boolean, then compound tag. The tag's
     * contents are not inspected here, so what the filter means is decided entirely in
     * onSetFilter.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundRerollFilterPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundRerollFilterPacket::pos,
                    ByteBufCodecs.BOOL, ServerboundRerollFilterPacket::output,
                    ByteBufCodecs.COMPOUND_TAG, ServerboundRerollFilterPacket::filter,
                    ServerboundRerollFilterPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundRerollFilterPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> RerollStationActions.onSetFilter(
                context.player(), packet.pos(), packet.output(), packet.filter()));
    }
}
