/*
 * Holds the server-side handlers for reroll station requests. onAssign and onSetFilter both go
 * through stationFor, which returns null, and so makes the request do nothing, for a non-server
 * player, an unloaded position, a block that is not a station, a player out of range, or a player
 * who fails canUse. sendStationData needs no station; it sends one player the spell tag ids and
 * the creatable spell ids.
 */
package net.fentarel.fentarel_familiars.util.reroll;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity;
import net.fentarel.fentarel_familiars.network.ClientboundRerollStationDataPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side entry points for the reroll station's interactions. Each one checks that
 * the sender is in range of a station they are allowed to use before touching anything.
 */
public final class RerollStationActions {
    private RerollStationActions() {
    }

    public static void onAssign(Player sender, BlockPos pos, Optional<UUID> familiarId) {
        ScrollRerollStationBlockEntity station = stationFor(sender, pos);
        if (station == null) {
            return;
        }
        // This cast cannot fail, because stationFor only returns a station for a ServerPlayer.
        ServerPlayer player = (ServerPlayer) sender;
        // A present id assigns that familiar; an empty Optional clears the current assignment.
        familiarId.ifPresentOrElse(id -> station.assignFamiliar(player, id),
                () -> station.unassignFamiliar(player));
    }

    public static void onSetFilter(Player sender, BlockPos pos, boolean results, CompoundTag tag) {
        ScrollRerollStationBlockEntity station = stationFor(sender, pos);
        if (station != null) {
            // The tag is parsed by SpellFilter.load, which caps each id list at MAX_ENTRIES and
            // clamps the level bounds before the station sees them.
            station.setFilter(results, SpellFilter.load(tag));
        }
    }

    public static void sendStationData(ServerPlayer player) {
        // Sorted by namespace and then path, so the client receives the tags in a stable order.
        List<ResourceLocation> tags = SpellRegistry.REGISTRY.getTagNames()
                .map(TagKey::location)
                .sorted()
                .toList();
        // These ids are not sorted; they keep the order of the enabled spells.
        List<ResourceLocation> creatable = ArchmageRerollHelper.creatableSpells().stream()
                .map(AbstractSpell::getSpellResource)
                .toList();
        PacketDistributor.sendToPlayer(player, new ClientboundRerollStationDataPacket(tags, creatable));
    }

    @Nullable
    private static ScrollRerollStationBlockEntity stationFor(Player sender, BlockPos pos) {
        if (!(sender instanceof ServerPlayer player)) {
            return null;
        }
        // Checked before the block entity lookup, so the lookup never reaches an unloaded chunk.
        if (!player.level().isLoaded(pos)) {
            return null;
        }
        if (!(player.level().getBlockEntity(pos) instanceof ScrollRerollStationBlockEntity station)) {
            return null;
        }
        // A player who is out of range is ignored silently, while a player who fails the ownership
        // check below is told why.
        if (!station.isInRange(player)) {
            return null;
        }

        // Only players allowed to use the station may change its settings.
        if (!station.canUse(player)) {
            station.sendNotOwnerMessage(player);
            return null;
        }
        return station;
    }
}
