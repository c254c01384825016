// Stand-in for Minecraft (not available here): spreads a multiface block (vines, lichen) to neighbouring faces.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class MultifaceSpreader {
    private final MultifaceBlock block;

    public MultifaceSpreader(MultifaceBlock block) { this.block = block; }

    /** Places the block on the given face of the air next to pos, when that face can hold it; returns how many faces were set. */
    public long spreadAll(BlockState state, LevelAccessor level, BlockPos pos, boolean markForPostProcessing) {
        long count = 0;
        for (Direction d : Direction.values()) {
            if (!MultifaceBlock.hasFace(state, d)) continue;
            for (Direction side : Direction.values()) {
                if (side.getAxis() == d.getAxis()) continue;
                BlockPos target = pos.relative(side);
                BlockState there = level.getBlockState(target);
                if (there.isAir() && MultifaceBlock.canAttachTo(level, d, target.relative(d), level.getBlockState(target.relative(d)))) {
                    level.setBlock(target, block.getStateForPlacement(block.defaultBlockState(), level, target, d), Block.UPDATE_ALL);
                    count++;
                }
            }
        }
        return count;
    }
}
