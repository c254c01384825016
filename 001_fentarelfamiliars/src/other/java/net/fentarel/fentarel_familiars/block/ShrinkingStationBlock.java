/*
 * Defines a two-part station block whose LOWER part holds a ShrinkingStationBlockEntity with an
 * input and an output slot, while the UPPER part holds a ShrinkingStationUpperBlockEntity. m_5573_
 * returns a LOWER state, and m_6402_ writes the matching UPPER state at pos.m_7494_(); m_7417_
 * then keeps the two parts paired and copies FACING between them. Clicks on the UPPER part are
 * forwarded to the LOWER part, which moves single items into the input slot or hands back the
 * output or the input. Only the LOWER part gets a ticker. Shapes for facings other than NORTH come
 * from rotating the NORTH boxes in rotateBox.
 */
package net.fentarel.fentarel_familiars.block;

import java.util.List;

import net.fentarel.fentarel_familiars.block.entity.ShrinkingStationBlockEntity;
import net.fentarel.fentarel_familiars.block.entity.ShrinkingStationUpperBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ShrinkingStationBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Each shape joins two boxes through Shapes.m_83110_. They are laid out for NORTH, and m_5940_
     * rotates them for the other facings.
     */
    public static final VoxelShape SHAPE_LOWER_NORTH = Shapes.m_83110_(
            Block.m_49796_(0, 6, 0, 16, 16, 16),
            Block.m_49796_(1, 0, 1, 15, 6, 15)
    );

    public static final VoxelShape SHAPE_UPPER_NORTH = Shapes.m_83110_(
            Block.m_49796_(5, 0, 5, 11, 2, 11),
            Block.m_49796_(3.5, 2, 3.5, 12.5, 11, 12.5)
    );

    public ShrinkingStationBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // Defaults are NORTH, f_61362_ false and LOWER; m_7926_ registers all three properties.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(BlockStateProperties.f_61362_, false)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
        );
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // The entity class is chosen by HALF, so only the LOWER part holds a
        // ShrinkingStationBlockEntity. m_6810_, m_6227_ and m_142354_ all rely on that split.
        if (pState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return new ShrinkingStationBlockEntity(pPos, pState);
        } else {
            return new ShrinkingStationUpperBlockEntity(pPos, pState);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // The whole body is skipped when the new state is still this block, so property-only
        // changes keep the entity and trigger no drops.
        if (!pState.m_60713_(pNewState.m_60734_())) {
            // Only the LOWER part calls drops(), which matches the entity split in m_142194_.
            if (pState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                BlockEntity blockEntity = pLevel.m_7702_(pPos);
                if (blockEntity instanceof ShrinkingStationBlockEntity shrinkingStationBlockEntity) {
                    shrinkingStationBlockEntity.drops();
                }
            }

            super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
        }
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pPos, BlockPos pFacingPos) {
        DoubleBlockHalf half = pState.m_61143_(HALF);
        // While f_61362_ is set, pLevel.m_186469_ is called for Fluids.f_76193_ with its m_6718_
        // value, before the pairing checks below.
        if (pState.m_61143_(BlockStateProperties.f_61362_)) {
            pLevel.m_186469_(pPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }
        // The check targets the neighbour holding the other part: UP from LOWER, DOWN from UPPER.
        // A matching opposite half passes its FACING on to this part; anything else turns this
        // part into the default state of Blocks.f_50016_.
        if (pDirection.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (pDirection == Direction.UP)) {
            return pNeighborState.m_60713_(this) && pNeighborState.m_61143_(HALF) != half ?
                    pState.m_61124_(FACING, pNeighborState.m_61143_(FACING)) :
                    Blocks.f_50016_.m_49966_();
        } else {
            // A LOWER part receiving a DOWN update is replaced when m_60710_ fails; all other
            // updates go to the superclass.
            return half == DoubleBlockHalf.LOWER && pDirection == Direction.DOWN && !pState.m_60710_(pLevel, pPos) ?
                    Blocks.f_50016_.m_49966_() :
                    super.m_7417_(pState, pDirection, pNeighborState, pLevel, pPos, pFacingPos);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // The recursive call passes the LOWER state, so it goes straight to the slot logic. FAIL
        // is returned when the part below is not this block's LOWER half.
        if (pState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pPos.m_7495_();
            BlockState lowerState = pLevel.m_8055_(lowerPos);
            if (lowerState.m_60713_(this) && lowerState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                return m_6227_(lowerState, pLevel, lowerPos, pPlayer, pHand, pHit);
            }
            return InteractionResult.FAIL;
        }

        // Slots change only while m_5776_() is false; otherwise control falls through to the final
        // return.
        if(!pLevel.m_5776_()) {
            BlockEntity entity = pLevel.m_7702_(pPos);

            if(entity instanceof ShrinkingStationBlockEntity shrinkingStationBlockEntity) {

                ItemStack handItem = pPlayer.m_21120_(pHand);

                // A held stack is inserted only when both slots report m_41619_ true. A copy given
                // m_41764_(1) becomes the input, and m_41774_(1) is applied to the held stack.
                if (!handItem.m_41619_()) {
                    ItemStack inputItem = shrinkingStationBlockEntity.getInputItem();
                    ItemStack outputItem = shrinkingStationBlockEntity.getOutputItem();

                    if (inputItem.m_41619_() && outputItem.m_41619_()) {
                        ItemStack itemToInsert = handItem.m_41777_();
                        itemToInsert.m_41764_(1);
                        shrinkingStationBlockEntity.setInputItem(itemToInsert);
                        handItem.m_41774_(1);
                        // After each slot change, pLevel.m_7260_ is called with the unchanged
                        // state and flag 2.
                        pLevel.m_7260_(pPos, pState, pState, 2);
                        return InteractionResult.SUCCESS;
                    }
                } else {
                    // When m_41619_ holds for the held stack, the output takes priority over the
                    // input. The chosen slot is copied into the hand through m_21008_, then set to
                    // ItemStack.f_41583_.
                    ItemStack outputItem = shrinkingStationBlockEntity.getOutputItem();
                    ItemStack inputItem = shrinkingStationBlockEntity.getInputItem();

                    if (!outputItem.m_41619_()) {
                        pPlayer.m_21008_(pHand, outputItem.m_41777_());
                        shrinkingStationBlockEntity.setOutputItem(ItemStack.f_41583_);
                        pLevel.m_7260_(pPos, pState, pState, 2);
                        return InteractionResult.SUCCESS;
                    } else if (!inputItem.m_41619_()) {
                        pPlayer.m_21008_(pHand, inputItem.m_41777_());
                        shrinkingStationBlockEntity.setInputItem(ItemStack.f_41583_);
                        pLevel.m_7260_(pPos, pState, pState, 2);
                        return InteractionResult.SUCCESS;
                    }
                }
            }
        }
        // Reached when no slot changed or when m_5776_() is true; the result comes from
        // InteractionResult.m_19078_ applied to m_5776_().
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> pBlockEntityType) {
        // No ticker is attached while m_5776_() is true or for the UPPER part. Otherwise the
        // lambda calls tick on the entity of the registered SHRINKING_STATION_BE type.
        return pLevel.m_5776_() || pState.m_61143_(HALF) == DoubleBlockHalf.UPPER ? null :
                m_152132_(pBlockEntityType, BlockEntityRegistry.SHRINKING_STATION_BE.get(),
                        (level1, pos1, state1, blockEntity1) -> blockEntity1.tick(level1, pos1, state1));
    }

    @Override
    public FluidState m_5888_(BlockState pState) {
        // A set f_61362_ reports Fluids.f_76193_.m_76068_(false); otherwise the superclass
        // decides.
        return pState.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, BlockStateProperties.f_61362_, HALF);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockPos pos = pContext.m_8083_();
        Level level = pContext.m_43725_();
        // The same height rule as the storage block applies: with m_151558_() at 320, y 318 passes
        // and y 319 returns null, since the UPPER part goes to y + 1.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(pContext)) {
            // FACING is taken from m_122424_ of the context direction. f_61362_ records whether
            // the fluid already at pos has type Fluids.f_76193_.
            return this.m_49966_()
                    .m_61124_(FACING, pContext.m_8125_().m_122424_())
                    .m_61124_(BlockStateProperties.f_61362_, pContext.m_43725_().m_6425_(pos).m_76152_() == Fluids.f_76193_)
                    .m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
        // The UPPER state copies the LOWER state's FACING and f_61362_, changing only HALF, and is
        // written with flags 3.
        pLevel.m_7731_(pPos.m_7494_(), pState.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        // When f_46443_ is false, m_7500_() is true and the UPPER part is broken, the LOWER part
        // below is replaced with flags 35. Level event 2001 is then sent with Block.m_49956_ of
        // the LOWER state, and the super call runs in every case.
        if (!pLevel.f_46443_) {
            if (pPlayer.m_7500_() && pState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                BlockPos blockPos = pPos.m_7495_();
                BlockState blockState = pLevel.m_8055_(blockPos);
                if (blockState.m_60713_(pState.m_60734_()) && blockState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                    pLevel.m_7731_(blockPos, Blocks.f_50016_.m_49966_(), 35);
                    pLevel.m_5898_(pPlayer, 2001, blockPos, Block.m_49956_(blockState));
                }
            }
        }
        super.m_5707_(pLevel, pPos, pState, pPlayer);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        Direction facing = state.m_61143_(FACING);
        // Only FACING changes: it is passed through rot.m_55954_.
        return state.m_61124_(FACING, rot.m_55954_(facing));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // FACING is turned into a value by mirrorIn.m_54846_, and that value is applied to the
        // whole state through m_60717_.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The NORTH boxes are the base; the default arm covers NORTH, so its shape is returned
        // unrotated.
        VoxelShape baseShape = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? SHAPE_LOWER_NORTH : SHAPE_UPPER_NORTH;
        Direction facing = state.m_61143_(FACING);

        return switch (facing) {
            case SOUTH -> rotateBox(baseShape, Rotation.CLOCKWISE_180);
            case EAST -> rotateBox(baseShape, Rotation.CLOCKWISE_90);
            case WEST -> rotateBox(baseShape, Rotation.COUNTERCLOCKWISE_90);
            default -> baseShape;
        };
    }

    /**
     * Rebuilds a shape box by box, starting from Shapes.m_83040_(). For example, under
     * CLOCKWISE_90 a box spanning x 0.0 to 0.25 and z 0.0 to 1.0 becomes x 0.0 to 1.0 and z 0.0 to
     * 0.25.
     */
    private static VoxelShape rotateBox(VoxelShape shape, Rotation rotation) {
        List<AABB> boxes = shape.m_83299_();
        VoxelShape rotatedShape = Shapes.m_83040_();

        for (AABB box : boxes) {
            double x1 = box.f_82288_;
            double y1 = box.f_82289_;
            double z1 = box.f_82290_;
            double x2 = box.f_82291_;
            double y2 = box.f_82292_;
            double z2 = box.f_82293_;

            // Y bounds stay fixed. Each case swaps or reflects x and z about 1, which assumes
            // corners in the 0 to 1 range and keeps each pair ordered minimum first.
            VoxelShape rotatedBox = switch (rotation) {
                case CLOCKWISE_90 ->
                        Shapes.m_83048_(1 - z2, y1, x1, 1 - z1, y2, x2);
                case CLOCKWISE_180 ->
                        Shapes.m_83048_(1 - x2, y1, 1 - z2, 1 - x1, y2, 1 - z1);
                case COUNTERCLOCKWISE_90 ->
                        Shapes.m_83048_(z1, y1, 1 - x2, z2, y2, 1 - x1);
                default -> // NONE
                        Shapes.m_83048_(x1, y1, z1, x2, y2, z2);
            };

            // Each rotated box is joined into the result with Shapes.m_83110_, so the result holds
            // as many boxes as the input.
            rotatedShape = Shapes.m_83110_(rotatedShape, rotatedBox);
        }

        return rotatedShape;
    }
}
