package net.fentarel.fentarel_familiars.block;

import com.mojang.serialization.MapCodec;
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
    public static final MapCodec<IceSurfaceBlock> CODEC = simpleCodec(IceSurfaceBlock::new);
    private final MultifaceSpreader spreader = new MultifaceSpreader(this);

    public IceSurfaceBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    @Override
    protected MapCodec<IceSurfaceBlock> codec() {
        return CODEC;
    }

    public static BlockState meltsInto() {
        return Blocks.AIR.defaultBlockState();
    }

    protected void melt(BlockState pState, Level pLevel, BlockPos pPos) {
        // When the dimension type's ultraWarm flag is set, the block is removed. Otherwise it is
        // set to meltsInto() and the position is told of the change.
        if (pLevel.dimensionType().ultraWarm()) {
            pLevel.removeBlock(pPos, false);
        } else {
            pLevel.setBlockAndUpdate(pPos, meltsInto());
            pLevel.neighborChanged(pPos, meltsInto().getBlock(), pPos);
        }

    }
    @Override
    public void randomTick(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // Half of random ticks melt it outright. The rest melt it only when block light exceeds 11
        // minus the state's getLightBlock value; with that value at 0, a light level of 12 or more
        // melts it.
        if (pRandom.nextInt(2) == 0) {
            melt(pState, pLevel, pPos);
        }
        else {
            if (pLevel.getBrightness(LightLayer.BLOCK, pPos) > 11 - pState.getLightBlock(pLevel, pPos)) {
                this.melt(pState, pLevel, pPos);
            }
        }
    }

    @Override
    public BlockState updateShape(BlockState pState, Direction pFacing, BlockState pFacingState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pFacingPos) {
        // Turns into the default state of Blocks.AIR as soon as canSurvive fails after a
        // neighbour change.
        return !pState.canSurvive(pLevel, pCurrentPos) ? Blocks.AIR.defaultBlockState() : super.updateShape(pState, pFacing, pFacingState, pLevel, pCurrentPos, pFacingPos);
    }

    @Override
    public boolean canBeReplaced(BlockState pState, BlockPlaceContext pUseContext) {
        // No placement context can ever replace this block.
        return false;
    }

    @Override
    public MultifaceSpreader getSpreader() {
        return this.spreader;
    }

    @Override
    public boolean propagatesSkylightDown(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // True only when the state's fluid state is empty.
        return pState.getFluidState().isEmpty();
    }
}
