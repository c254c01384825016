// Stand-in for Minecraft (not available here): the server's online players (those in its levels).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerLevel l : server.getAllLevels()) out.addAll(l.players());
        return out;
    }
    @Nullable public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : getPlayers()) if (p.getUUID().equals(id)) return p;
        return null;
    }
    /** A player joins: they are added to their level (or the overworld) and the logged-in event fires. */
    public void placeNewPlayer(ServerPlayer player) {
        ServerLevel level = player.level() instanceof ServerLevel sl ? sl : server.overworld();
        if (player.level() != level) player.setLevel(level);
        level.addNewPlayer(player);
        net.neoforged.neoforge.event.EventHooks.firePlayerLoggedIn(player);
    }

    /** A player leaves: the logged-out event fires and they are taken out of their level. */
    public void remove(ServerPlayer player) {
        net.neoforged.neoforge.event.EventHooks.firePlayerLoggedOut(player);
        if (player.level() != null) player.level().removeEntity(player);
    }

    /** Puts newPlayer in place of oldPlayer (after death or return from the End) and fires the clone event. */
    public ServerPlayer respawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean wasDeath) {
        ServerLevel level = oldPlayer.level() instanceof ServerLevel sl ? sl : server.overworld();
        level.removeEntity(oldPlayer);
        net.neoforged.neoforge.event.EventHooks.firePlayerClone(newPlayer, oldPlayer, wasDeath);
        if (newPlayer.level() != level) newPlayer.setLevel(level);
        level.addNewPlayer(newPlayer);
        return newPlayer;
    }
}
