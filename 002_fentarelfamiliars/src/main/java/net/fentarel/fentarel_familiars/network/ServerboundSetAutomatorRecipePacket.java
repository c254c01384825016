/*
 * Carries a block position and recipe id over the network and, on receipt, passes them with the
 * sending player to the familiar manager's automation-screen selection handler.
 */
package net.fentarel.fentarel_familiars.network;

import net.fentarel.fentarel_familiars.util.familiars.FentarelFamiliarManager;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ServerboundSetAutomatorRecipePacket(BlockPos pos, ResourceLocation recipeId) implements CustomPacketPayload {
    public static final Type<ServerboundSetAutomatorRecipePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "set_automator_recipe"));

    /**
     * Writes pos then recipeId, and reads them back in that order into the constructor; swapping
     * the pairs would change the wire format.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSetAutomatorRecipePacket> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ServerboundSetAutomatorRecipePacket::pos,
                    ResourceLocation.STREAM_CODEC, ServerboundSetAutomatorRecipePacket::recipeId,
                    ServerboundSetAutomatorRecipePacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ServerboundSetAutomatorRecipePacket packet, IPayloadContext context) {
        // Defers the manager call from the network thread to the main game thread, where player
        // and world state may be changed.
        context.enqueueWork(() -> {
            FentarelFamiliarManager.onAutomationScreenSelection(context.player(), packet.pos(), packet.recipeId());
        });
    }
}
