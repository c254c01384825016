// Stand-in for Minecraft (not available here): a world that really stores block states, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.capabilities.BlockCapability;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor, AutoCloseable {
    private static final ResourceKey<net.minecraft.core.Registry<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MAX_LEVEL_SIZE = 30000000;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final ResourceKey<Level> dimension;
    /**
     * All block states sit in one map, with a missing key meaning air; the game keeps blocks in
     * chunk sections.
     */
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    protected final LevelData levelData = new LevelData();
    protected final GameRules gameRules = new GameRules();
    private DamageSources damageSources;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) { this.isClientSide = isClientSide; this.dimension = dimension; }

    @Override public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    @Override public RandomSource getRandom() { return random; }
    @Override public long getGameTime() { return levelData.getGameTime(); }
    public DimensionType dimensionType() { return dimension == NETHER ? DimensionType.NETHER : dimension == END ? DimensionType.END : DimensionType.OVERWORLD; }
    @Override public int getMinBuildHeight() { return dimensionType().minY(); }
    @Override public int getHeight() { return dimensionType().height(); }
    public Supplier<ProfilerFiller> getProfilerSupplier() { return () -> ProfilerFiller.EMPTY; }
    @Override public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public DamageSources damageSources() { if (damageSources == null) damageSources = new DamageSources(registryAccess()); return damageSources; }
    public abstract RecipeManager getRecipeManager();
    @Override @Nullable public MinecraftServer getServer() { return null; }
    @Override public void close() {}

    // ---- blocks ----
    @Override public BlockState getBlockState(BlockPos pos) { BlockState s = blocks.get(pos); return s == null ? Blocks.AIR.defaultBlockState() : s; }
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }
    public boolean isInWorldBounds(BlockPos pos) { return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < MAX_LEVEL_SIZE && Math.abs(pos.getZ()) < MAX_LEVEL_SIZE; }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        boolean moving = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moving);
        if (old.hasBlockEntity() && !state.is(old.getBlock())) removeBlockEntity(pos);
        if (!isClientSide) state.onPlace(this, pos, old, moving);
        if (state.hasBlockEntity() && getBlockState(pos) == state) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if (recursionLeft > 0 && getBlockState(pos) == state) {
            // Neighbours are told here only while recursionLeft is above zero, and the comparator
            // update the game sends for blocks with an analog output is left out.
            if ((flags & Block.UPDATE_NEIGHBORS) != 0 && !isClientSide) updateNeighborsAt(pos, state.getBlock());
            if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) updateNeighbourShapes(pos, state, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
        }
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Direction order is used here (down, up, north, south, west, east); the game's shape
        // updates go west, east, north, south, down, up.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState ns = getBlockState(n);
            if (ns.isAir()) continue;
            BlockState updated = ns.updateShape(d.getOpposite(), state, this, n, pos);
            if (updated != ns) {
                if (updated.isAir()) destroyBlock(n, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft);
                else setBlock(n, updated, flags & ~Block.UPDATE_SUPPRESS_DROPS, recursionLeft);
            }
        }
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Here the updates run at once in Direction order; the game queues them and runs them
        // west, east, down, up, north, south.
        for (Direction d : Direction.values()) neighborChanged(pos.relative(d), block, pos);
    }
    public void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        BlockState s = getBlockState(pos);
        if (!s.isAir()) s.neighborChanged(this, pos, from, fromPos, false);
    }
    /** Tells the neighbours that read an analog signal (comparator-like blocks) that pos changed. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos n = pos.relative(d);
            BlockState s = getBlockState(n);
            if (s.hasAnalogOutputSignal() || s.isSignalSource()) s.neighborChanged(this, n, block, pos, false);
        }
    }

    @Override public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock && !isClientSide) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, net.minecraft.world.item.ItemStack.EMPTY);
        levelEvent(2001, pos, 0);
        // This always leaves air; the game leaves the block's fluid, so a waterlogged block turns
        // to water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
    }

    // ---- block entities ----
    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }
    public void blockEntityChanged(BlockPos pos) {}
    /**
     * Does nothing here; the game's server level sends the change to watching clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void blockEvent(BlockPos pos, Block block, int id, int param) {
        BlockState s = getBlockState(pos);
        if (s.is(block)) s.triggerEvent(this, pos, id, param);
    }

    @Nullable public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) {
        return cap.getCapability(this, pos, null, null, context);
    }

    // ---- entities ----
    public boolean addFreshEntity(Entity entity) {
        // A second entity with the same id replaces the first here; the game's server level
        // refuses an entity whose UUID is already present.
        if (entity.isRemoved()) return false;
        if (entity.level() != this) entity.setLevel(this);
        entitiesById.put(entity.getId(), entity);
        entity.onAddedToLevel();
        return true;
    }
    @Nullable public Entity getEntity(UUID id) {
        for (Entity e : entitiesById.values()) if (!e.isRemoved() && id.equals(e.getUUID())) return e;
        return null;
    }
    public void removeEntity(Entity entity) { entitiesById.remove(entity.getId()); }
    @Override public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (!e.isRemoved()) out.add(e);
        return out;
    }
    @Override public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entitiesById.values()) if (e instanceof Player p && !e.isRemoved()) out.add(p);
        return out;
    }

    /** Ticks every live entity once (old position saved, tickCount advanced, as the server does) and forgets removed ones. */
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entitiesById.values())) {
            // Passengers tick here like any other entity; the game skips them and ticks each one
            // through its vehicle.
            if (e.isRemoved()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            e.tick();
        }
        for (Iterator<Entity> it = entitiesById.values().iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (e.isRemoved()) { it.remove(); e.onRemovedFromLevel(); }
        }
    }

    /** Runs the ticker of every block entity whose block provides one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) {
                net.minecraft.world.level.block.entity.BlockEntityTicker ticker = eb.getTicker(this, state, be.getType());
                if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
            }
        }
    }

    // ---- biomes: one biome everywhere unless set per column ----
    private final Map<Long, ResourceKey<Biome>> biomeOverrides = new HashMap<>();
    private ResourceKey<Biome> defaultBiome = Biomes.PLAINS;

    @Override public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes are kept per block column, the same at every height; the game stores them per
        // 4x4x4 cell.
        ResourceKey<Biome> key = biomeOverrides.getOrDefault(ChunkPos.asLong(pos.getX(), pos.getZ()), defaultBiome);
        return Biomes.REGISTRY.getHolder(key).orElseThrow(() -> new IllegalStateException("Unknown biome " + key));
    }
    /** Sets the biome of the column at pos (x, z). */
    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) { biomeOverrides.put(ChunkPos.asLong(pos.getX(), pos.getZ()), biome); }

    // ---- light and height ----
    @Override public int getBrightness(LightLayer layer, BlockPos pos) {
        // Sky light is 15 or 0 by canSeeSky, and block light is the strongest emitter's level
        // minus its Manhattan distance, with no block in between dimming it, unlike the game's
        // spreading light.
        if (layer == LightLayer.SKY) return canSeeSky(pos) ? 15 : 0;
        int best = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int emit = e.getValue().getLightEmission();
            if (emit > best) best = Math.max(best, emit - e.getKey().distManhattan(pos));
        }
        return best;
    }
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top && type.isOpaque().test(e.getValue())) top = p.getY() + 1;
        }
        return top;
    }

    // ---- effects (nothing to show here) ----
    @Override public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    /**
     * Sounds, particles and level events are dropped here; the game's server level sends them to
     * nearby players.
     */
    @Override public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TRIGGER }
}
