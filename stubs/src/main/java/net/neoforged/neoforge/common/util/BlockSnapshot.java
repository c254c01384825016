// Stand-in for NeoForge (not available here): the block state at a position recorded before a change, to restore it.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final int flags;
    private final BlockState state;

    private BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state, int flags) {
        this.level = level;
        this.pos = pos.immutable();
        this.state = state;
        this.flags = flags;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        return new BlockSnapshot(level, pos, level.getBlockState(pos), 3);
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }

    // Puts the recorded state back.
    public boolean restore() {
        return level.setBlock(pos, state, flags);
    }
}
