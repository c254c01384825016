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

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default boolean canSeeSky(BlockPos pos) { return getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY(); }
    default int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos)); }
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }
    default Stream<BlockState> getBlockStates(AABB box) {
        Stream.Builder<BlockState> b = Stream.builder();
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ), Mth.floor(box.maxX - 1.0E-7), Mth.floor(box.maxY - 1.0E-7), Mth.floor(box.maxZ - 1.0E-7))) b.add(getBlockState(p));
        return b.build();
    }
}
