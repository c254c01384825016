// Stand-in for Minecraft (not available here): read access to a level (blocks, light, heights, registries).
package net.minecraft.world.level;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    int getHeight(Heightmap.Types type, int x, int z);

    int getBrightness(LightLayer layer, BlockPos pos);

    net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> getBiome(BlockPos pos);

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default boolean canSeeSky(BlockPos pos) { return getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY(); }
    default int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos)); }
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }
    default float getPathfindingCostFromLightLevels(BlockPos pos) { return getMaxLocalRawBrightness(pos) / 15.0F - 0.5F; }
    default int getSeaLevel() { return 63; }
    default boolean hasChunkAt(BlockPos pos) { return true; }
    default boolean hasChunkAt(int x, int z) { return true; }
    default boolean hasChunksAt(BlockPos a, BlockPos b) { return true; }
    default boolean isWaterAt(BlockPos pos) { var f = getFluidState(pos); return f.is(net.minecraft.world.level.material.Fluids.WATER) || f.is(net.minecraft.world.level.material.Fluids.FLOWING_WATER); }
    default Stream<BlockState> getBlockStates(AABB box) {
        Stream.Builder<BlockState> b = Stream.builder();
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ), Mth.floor(box.maxX - 1.0E-7), Mth.floor(box.maxY - 1.0E-7), Mth.floor(box.maxZ - 1.0E-7))) b.add(getBlockState(p));
        return b.build();
    }
    default boolean containsAnyLiquid(AABB box) { return getBlockStates(box).anyMatch(s -> !s.getFluidState().isEmpty()); }
}
