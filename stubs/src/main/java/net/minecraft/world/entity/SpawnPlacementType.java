// Stand-in for Minecraft 1.21.1 (not available here): where a spawn position is valid.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelReader level, BlockPos pos, @Nullable EntityType<?> type);
    default BlockPos adjustSpawnPosition(LevelReader level, BlockPos pos) { return pos; }
}
