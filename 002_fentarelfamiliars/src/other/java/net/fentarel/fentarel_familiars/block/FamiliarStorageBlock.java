/*
 * Implements a two-block-tall familiar storage block whose lower half holds the block entity and
 * whose upper half sends interaction, break-speed and player-break checks down to the block below.
 * Placement yields a LOWER state, then writes an UPPER state one position up. Neighbor updates
 * replace a half with the default state of Blocks.f_50016_ when its partner is no longer a
 * matching opposite half. On the ticking side, the lower half runs the library's serverTick. An
 * upper half that still has a storage block entity instead moves its familiar data into the lower
 * one and removes itself.
 */
package net.fentarel.fentarel_familiars.block;

import net.fentarel.fentarel_familiars.block.entity.FamiliarStorageBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.familiarslib.block.AbstractFamiliarStorageBlock;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarStorageBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FamiliarStorageBlock extends AbstractFamiliarStorageBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both shapes are the same full 16x16x16 cube, so getShapeForState returns equal shapes for
     * either half.
     */
    private static final VoxelShape SHAPE_LOWER = Block.m_49796_(0, 0, 0, 16, 16, 16);
    private static final VoxelShape SHAPE_UPPER = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public FamiliarStorageBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is a NORTH-facing LOWER half; both properties are registered in the
        // builder below, which lists HALF and FACING.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF, FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    private VoxelShape getShapeForState(BlockState state) {
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? SHAPE_UPPER : SHAPE_LOWER;
    }

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShapeForState(state);
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();

        // Placement needs room for the upper half. If level.m_151558_() is 320, y=318 passes (318
        // < 319) but y=319 does not. The state at the position above must also pass m_60629_ with
        // the same context; otherwise null is returned.
        if (pos.m_123342_() < level.m_151558_() - 1 &&
                level.m_8055_(pos.m_7494_()).m_60629_(context)) {
            return this.m_49966_()
                    .m_61124_(FACING, context.m_8125_())
                    .m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Runs after super, so the base class handles the placed lower half first. It then writes
        // the UPPER half directly above with the same facing, using flag value 3.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // A click on the upper half is replayed with the lower half's state and position, so the
        // lower block entity handles it; if the block below is not this block, PASS is returned.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lowerState = level.m_8055_(lowerPos);
            if (lowerState.m_60713_(this)) {
                return super.m_6227_(lowerState, level, lowerPos, player, hand, hit);
            }
            return InteractionResult.PASS;
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // The upper half takes its break speed from the lower half, so both break at the same
        // rate; without a matching block below it falls back to its own state.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lowerState = level.m_8055_(lowerPos);
            if (lowerState.m_60713_(this)) {
                return super.m_5880_(lowerState, player, level, lowerPos);
            }
        }
        return super.m_5880_(state, player, level, pos);
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, FluidState fluid) {
        // Breaking the upper half is only allowed if the house at the lower half may be broken
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lowerState = level.m_8055_(lowerPos);
            // When the block below is not this block, no permission check runs and super decides.
            if (lowerState.m_60713_(this) && !canBreakHouse(level, lowerPos, player)) {
                return false;
            }
        }
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }

    /**
     * Checks whether the player is allowed to break this house block.
     * Players in creative can always break. Otherwise the player must be the
     * owner, Store Mode must be on and the house must be empty
     * (no stored familiars, no outside familiars).
     */
    private boolean canBreakHouse(BlockGetter level, BlockPos lowerPos, Player player) {
        // With no storage block entity below, there is nothing to protect, so breaking is allowed.
        BlockEntity be = level.m_7702_(lowerPos);
        if (!(be instanceof AbstractFamiliarStorageBlockEntity storage)) return true;

        // Creative mode players can always break
        if (player.m_150110_().f_35937_) return true;

        // Non-owner players can never break
        if (player instanceof ServerPlayer sp && !storage.isOwner(sp)) return false;

        // The owner can break if Store Mode is on AND no familiars are stored
        // or outside
        if (!storage.isStoreMode()) return false;

        // Both counts must be zero, so one familiar outside blocks breaking even with an empty
        // store. A Player that is not a ServerPlayer skips the owner test and reaches the
        // store-mode check directly.
        return storage.getStoredFamiliarCount() == 0
                && storage.getOutsideFamiliarCount() == 0;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                              LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // The partner is UP for a LOWER half and DOWN for an UPPER half. The chained == compares
        // "is lower" with "neighbor is up". If the neighbor is this block with the other half,
        // this half copies its FACING. Otherwise it becomes the default state of Blocks.f_50016_,
        // so losing one half replaces the other.
        if (facing.m_122434_() == Direction.Axis.Y &&
                half == DoubleBlockHalf.LOWER == (facing == Direction.UP)) {
            return facingState.m_60713_(this) && facingState.m_61143_(HALF) != half
                    ? state.m_61124_(FACING, facingState.m_61143_(FACING))
                    : Blocks.f_50016_.m_49966_();
        }
        else {
            // For any other direction, a LOWER half updated from below that fails state.m_60710_
            // at its position is also replaced; every remaining case defers to super.
            return half == DoubleBlockHalf.LOWER && facing == Direction.DOWN &&
                    !state.m_60710_(level, currentPos)
                    ? Blocks.f_50016_.m_49966_()
                    : super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, which is why interaction and break checks on
        // the upper half look one block down.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? new FamiliarStorageBlockEntity(pos, state)
                : null;
    }

    @Override
    protected int getAmountPerChunk() {
        return 2;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> blockEntityType) {
        // When level.f_46443_ is set, no ticker is returned, so migration and serverTick run only
        // where it is false.
        if (level.f_46443_) return null;

        // Upper halves never get a block entity from m_142194_, yet one of the registered storage
        // type may still exist there. Its ticker moves that data down instead of running
        // serverTick. The cast is safe only because m_152132_ matches the registered type.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            return m_152132_(blockEntityType,
                    BlockEntityRegistry.FAMILIAR_STORAGE.get(),
                    (lvl, pos, st, be) -> {
                        migrateUpperHalf(lvl, pos, (FamiliarStorageBlockEntity) be);
                    });
        }

        return m_152132_(blockEntityType,
                BlockEntityRegistry.FAMILIAR_STORAGE.get(),
                AbstractFamiliarStorageBlockEntity::serverTick);
    }

    /**
     * Moves the familiar data held by an upper half block entity into the
     * lower half's block entity, then clears the upper half and removes
     * its block entity.
     */
    private static void migrateUpperHalf(Level level, BlockPos upperPos,
                                         AbstractFamiliarStorageBlockEntity upper) {
        // If the lower block entity is missing or of another type, nothing changes and the upper
        // data stays in place for a later tick.
        BlockPos lowerPos = upperPos.m_7495_();
        BlockEntity lowerBe = level.m_7702_(lowerPos);
        if (!(lowerBe instanceof AbstractFamiliarStorageBlockEntity lower)) return;

        // Merge upper data into lower
        if (!upper.storedFamiliars.isEmpty() || !upper.outsideFamiliars.isEmpty()) {
            // putAll replaces lower entries that share a key with upper ones, and outside
            // familiars are added with addAll. Marking dirty and syncing happen only when
            // something was moved.
            lower.storedFamiliars.putAll(upper.storedFamiliars);
            lower.outsideFamiliars.addAll(upper.outsideFamiliars);
            lower.m_6596_();
            lower.syncToClient();
        }

        // Clear the upper half and remove its block entity
        upper.storedFamiliars.clear();
        upper.outsideFamiliars.clear();
        // Clearing before removal keeps moved familiars from being held in both places; once the
        // block entity is gone, this ticker no longer runs for the position.
        level.m_46747_(upperPos);
    }
}
