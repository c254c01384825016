/*
 * Sends a client's choice of familiar for one role of the sculpture station at a block position,
 * or an empty id to clear that role. The role crosses the wire as an int: the extra constructor
 * turns a Role into its ordinal before sending, and handle turns it back with Role.byId on the
 * server. onAssign then receives the sending player, position, role and optional familiar on the
 * main thread.
 */
package net.fentarel.fentarel_familiars.network;

import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.FentarelFamiliarsMod;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureStationActions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → Server: assign a familiar to one of the sculpture station's roles, or clear it. */
public record ServerboundSculptureAssignPacket(BlockPos pos, int role, Optional<UUID> familiarId)
        implements CustomPacketPayload {

    public static final Type<ServerboundSculptureAssignPacket> TYPE =
            new Type<>(FentarelFamiliarsMod.id("sculpture_assign"));

    /**
     * The role travels as its ordinal in a VAR_INT. Reordering or inserting constants in
     * SculptureStationBlockEntity.Role changes which role a given number names, so client and
     * server must share the same enum order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSculptureAssignPacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundSculptureAssignPacket::pos,
                    ByteBufCodecs.VAR_INT, ServerboundSculptureAssignPacket::role,
                    ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), ServerboundSculptureAssignPacket::familiarId,
                    (pos, role, familiarId) -> new ServerboundSculptureAssignPacket(pos, role, familiarId));

    /**
     * Convenience constructor for senders that hold a Role. It stores role.ordinal(), so the third
     * constant becomes 2, and handle later turns that back into a Role through Role.byId.
     */
    public ServerboundSculptureAssignPacket(BlockPos pos, SculptureStationBlockEntity.Role role,
                                            Optional<UUID> familiarId) {
        this(pos, role.ordinal(), familiarId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundSculptureAssignPacket packet, IPayloadContext context) {
        // The int is converted back to a Role inside the queued task, just before onAssign
        // receives it.
        context.enqueueWork(() -> SculptureStationActions.onAssign(context.player(), packet.pos(),
                SculptureStationBlockEntity.Role.byId(packet.role()), packet.familiarId()));
    }
}
