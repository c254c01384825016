// Stand-in for Minecraft (not available here): the server-side level; `new ServerLevel()` is an empty overworld with its own server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private BlockPos sharedSpawnPos = BlockPos.ZERO;
    private float sharedSpawnAngle;

    /** An empty overworld on a fresh server of its own. */
    public ServerLevel() { this(new MinecraftServer(), Level.OVERWORLD); }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
        server.addLevel(this);
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public net.minecraft.core.RegistryAccess registryAccess() { return server.registryAccess(); }
    public BlockPos getSharedSpawnPos() { return sharedSpawnPos; }
    public float getSharedSpawnAngle() { return sharedSpawnAngle; }
    public int getLogicalHeight() { return dimensionType().logicalHeight(); }

    @Override public List<ServerPlayer> players() {
        // Builds a fresh list each call; the game returns the level's live player list.
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    // ---- ticking ----
    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, getGameTime() + delay));
    }

    /** One game tick: the clock advances, due block ticks run, then block-entity tickers, then entities. */
    public void tick() { tick(() -> true); }
    /**
     * hasTimeLeft is ignored, and no random ticks or weather run, unlike the game's tick.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        levelData.setGameTime(levelData.getGameTime() + 1);
        if (gameRules.getBoolean(net.minecraft.world.level.GameRules.RULE_DAYLIGHT)) levelData.setDayTime(levelData.getDayTime() + 1);
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.dueTime <= getGameTime()) { due.add(t); it.remove(); }
        }
        for (ScheduledTick t : due) {
            BlockState s = getBlockState(t.pos);
            if (s.is(t.block)) s.tick(this, t.pos, random);
        }
        tickBlockEntities();
        tickEntities();
    }

    // ---- particles sent to clients (none here): report how many players would receive them ----
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player at any distance; the game counts only players in range that were
        // sent the particles.
        return players().size();
    }

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {}
}
