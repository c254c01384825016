/*
 * Each client request goes through stationFor, which returns the table at pos only when the sender
 * is a server player, the position is loaded, a sculpture table block entity is there, the player
 * is in its range and the player may use it. Otherwise the handler does nothing. Once a station is
 * found, the handler passes the player and the request's values to that block entity.
 */
package net.fentarel.fentarel_familiars.util.sculpture;

import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

// Server execution of everything a sculpture table receives from clients - each action
// re-validates sender, distance and ownership.
public final class SculptureStationActions {
    private SculptureStationActions() {
    }

    public static void onAssign(Player sender, BlockPos pos, SculptureStationBlockEntity.Role role, Optional<UUID> soul) {
        SculptureStationBlockEntity station = stationFor(sender, pos);
        if (station == null) {
            return;
        }
        // The cast holds because stationFor returns a station only for a ServerPlayer sender.
        ServerPlayer player = (ServerPlayer) sender;
        // An empty soul clears the role, and a present one assigns that UUID to it.
        soul.ifPresentOrElse(uuid -> station.assign(player, role, uuid), () -> station.unassign(player, role));
    }

    public static void onShowPhoto(Player sender, BlockPos pos, int slot) {
        SculptureStationBlockEntity station = stationFor(sender, pos);
        if (station != null) {
            station.showPhoto((ServerPlayer) sender, slot);
        }
    }

    public static void onSculpt(Player sender, BlockPos pos, int photoSlot, float scale, float width, float height) {
        SculptureStationBlockEntity station = stationFor(sender, pos);
        if (station != null) {
            station.startSculpt((ServerPlayer) sender, photoSlot, scale, width, height);
        }
    }

    @Nullable
    private static SculptureStationBlockEntity stationFor(Player sender, BlockPos pos) {
        if (!(sender instanceof ServerPlayer player)) {
            return null;
        }
        // Unloaded positions are rejected before the block entity lookup.
        if (!player.level().isLoaded(pos)) {
            return null;
        }
        if (!(player.level().getBlockEntity(pos) instanceof SculptureStationBlockEntity station)) {
            return null;
        }
        if (!station.isInRange(player)) {
            return null;
        }
        // Only the ownership failure sends the player a message; the earlier checks fail silently.
        if (!station.canUse(player)) {
            station.sendNotOwnerMessage(player);
            return null;
        }
        return station;
    }
}
