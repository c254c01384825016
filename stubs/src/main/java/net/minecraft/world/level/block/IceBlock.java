// Stand-in for Minecraft (not available here): ice, which melts to water.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class IceBlock extends Block {
    public IceBlock(Properties properties) { super(properties); }

    public static net.minecraft.world.level.block.state.BlockState meltsInto() { return Blocks.WATER.defaultBlockState(); }

    protected void melt(net.minecraft.world.level.block.state.BlockState state, Level level, BlockPos pos) {
        level.setBlockAndUpdate(pos, meltsInto());
        level.neighborChanged(pos, meltsInto().getBlock(), pos);
    }
}
