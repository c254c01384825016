// Stand-in for Minecraft (not available here): the server: its levels, players, tags, recipes and tick counter.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager(RegistryAccess.BUILTIN);

    /** Starts with the data packs loaded, as the game's server does: here the tags, then the recipes, found on the class path. */
    public MinecraftServer() {
        var data = new net.minecraft.server.packs.resources.ClasspathResourceManager(net.minecraft.server.packs.PackType.SERVER_DATA);
        for (var listener : List.of(new net.minecraft.tags.TagManager(), recipeManager)) {
            listener.reload(net.minecraft.server.packs.resources.PreparableReloadListener.PreparationBarrier.IMMEDIATE, data,
                    net.minecraft.util.profiling.ProfilerFiller.EMPTY, net.minecraft.util.profiling.ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        }
    }

    /** Called by ServerLevel's constructor. */
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public ServerLevel overworld() {
        ServerLevel l = levels.get(Level.OVERWORLD);
        return l != null ? l : new ServerLevel(this, Level.OVERWORLD);
    }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
}
