package net.fentarel.fentarel_familiars.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Thin multiface ice layer that melts on random ticks.
 */
public class IceSurfaceBlock extends MultifaceBlock {
    private final MultifaceSpreader spreader = new MultifaceSpreader(this);

    public IceSurfaceBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    public static BlockState meltsInto() {
        return Blocks.f_50016_.m_49966_();
    }

    protected void melt(BlockState pState, Level pLevel, BlockPos pPos) {
        // When the dimension type's f_63857_ flag is set, the block is removed. Otherwise it is
        // set to meltsInto() and the position is told of the change.
        if (pLevel.m_6042_().f_63857_()) {
            pLevel.m_7471_(pPos, false);
        } else {
            pLevel.m_46597_(pPos, meltsInto());
            pLevel.m_46586_(pPos, meltsInto().m_60734_(), pPos);
        }

    }
    @Override
    public void m_213898_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Half of random ticks melt it outright. The rest melt it only when block light exceeds 11
        // minus the state's m_60739_ value; with that value at 0, a light level of 12 or more
        // melts it.
        if (pRandom.m_188503_(2) == 0) {
            melt(pState, pLevel, pPos);
        }
        else {
            if (pLevel.m_45517_(LightLayer.BLOCK, pPos) > 11 - pState.m_60739_(pLevel, pPos)) {
                this.melt(pState, pLevel, pPos);
            }
        }
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Turns into the default state of Blocks.f_50016_ as soon as m_60710_ fails after a
        // neighbour change.
        return !pState.m_60710_(pLevel, pCurrentPos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public boolean m_6864_(BlockState pState, BlockPlaceContext pUseContext) {
        // No placement context can ever replace this block.
        return false;
    }

    @Override
    public MultifaceSpreader m_213612_() {
        return this.spreader;
    }

    @Override
    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // True only when the state's fluid state is empty.
        return pState.m_60819_().m_76178_();
    }
}
