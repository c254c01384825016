/*
 * Defines a two-part block whose state holds a FACING and a HALF, with m_7417_ keeping the LOWER
 * and UPPER parts paired. m_5573_ returns a LOWER state only when the position is below
 * level.m_151558_() - 1 and the state at pos.m_7494_() passes m_60629_ for the context. m_6402_
 * then writes the matching UPPER state at pos.m_7494_(). Both parts get a
 * FamiliarStorageBlockEntity, and m_142354_ hands back a ticker forwarding to
 * AbstractFamiliarStorageBlockEntity.serverTick only while level.f_46443_ is false.
 */
package net.fentarel.fentarel_familiars.block;

import net.fentarel.fentarel_familiars.block.entity.FamiliarStorageBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.familiarslib.block.AbstractFamiliarStorageBlock;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarStorageBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FamiliarStorageBlock extends AbstractFamiliarStorageBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both boxes span 0 to 16 on every axis, so getShapeForState chooses between two equal shapes.
     */
    private static final VoxelShape SHAPE_LOWER = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape SHAPE_UPPER = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public FamiliarStorageBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH and LOWER become the default values of the two properties that m_7926_ registers.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(HALF, FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    private VoxelShape getShapeForState(BlockState state) {
        // UPPER maps to SHAPE_UPPER; every other HALF value maps to SHAPE_LOWER.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? SHAPE_UPPER : SHAPE_LOWER;
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return getShapeForState(pState);
    }

    @Override
    public boolean m_7923_(BlockState pState) {
        return true;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockPos pos = pContext.m_8083_();
        Level level = pContext.m_43725_();
        // With m_151558_() at 320, y 318 passes (318 < 319) while y 319 returns null, because
        // m_6402_ later writes the UPPER part at y + 1.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(pContext)) {
            return this.m_49966_()
                    .m_61124_(FACING, pContext.m_8125_())
                    .m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The superclass handling runs first, then the UPPER state, carrying the same FACING, is
        // written at pos.m_7494_() with flags 3.
        super.m_6402_(level, pos, state, placer, stack);
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pFacingPos) {
        DoubleBlockHalf half = pState.m_61143_(HALF);
        // This branch covers only the neighbour that holds the other part: UP from the LOWER part,
        // DOWN from the UPPER part. If that neighbour is this block with the opposite HALF, this
        // part copies its FACING; otherwise it becomes the default state of Blocks.f_50016_, so
        // losing one part replaces the other.
        if (pDirection.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (pDirection == Direction.UP)) {
            return pNeighborState.m_60713_(this) && pNeighborState.m_61143_(HALF) != half ?
                    pState.m_61124_(FACING, pNeighborState.m_61143_(FACING)) :
                    Blocks.f_50016_.m_49966_();
        } else {
            // For the LOWER part, a DOWN update re-runs m_60710_ and replaces the part when it
            // fails; every other case goes to the superclass.
            return half == DoubleBlockHalf.LOWER && pDirection == Direction.DOWN && !pState.m_60710_(pLevel, pPos) ?
                    Blocks.f_50016_.m_49966_() :
                    super.m_7417_(pState, pDirection, pNeighborState, pLevel, pPos, pFacingPos);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FamiliarStorageBlockEntity(pos, state);
    }

    @Override
    protected int getAmountPerChunk() {
        return 2;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // A null ticker is returned while level.f_46443_ is true. Otherwise m_152132_ gets the
        // requested type, the registered FAMILIAR_STORAGE type and a lambda that calls serverTick.
        return level.f_46443_ ? null : m_152132_(blockEntityType, BlockEntityRegistry.FAMILIAR_STORAGE.get(),
                (pLevel, pPos, pState, pBlockEntity) -> AbstractFamiliarStorageBlockEntity.serverTick(pLevel, pPos, pState, pBlockEntity));
    }
}
