/*
 * Block side of the sculpting table. Placement is refused unless SculptureZone accepts the cells
 * for the chosen facing. It creates and ticks its block entity, opens the screen for the owner on
 * the client, and tells refused players who owns it from the server. When the block is replaced,
 * the block entity cancels its job and sends its familiars home.
 */
package net.fentarel.fentarel_familiars.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;
import net.fentarel.fentarel_familiars.block.entity.SculptureStationBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.screen.StationScreenAccess;
import net.fentarel.fentarel_familiars.util.sculpture.SculptureZone;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The sculpting table. It faces the player who placed it and reserves the cells its workers and
 * sculpture need (see SculptureZone), so it cannot be placed where those are taken. Its renderer
 * draws it, so the block model is invisible. Breaking it drops the running job and sends its
 * workers home.
 */
public class SculptureStationBlock extends BaseEntityBlock {
    /**
     * The codec rebuilds the block from its properties alone; FACING is kept in the block state.
     */
    public static final MapCodec<SculptureStationBlock> CODEC = simpleCodec(SculptureStationBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public SculptureStationBlock(Properties properties) {
        // noOcclusion is added to the caller's properties; with an invisible model, neighbouring
        // faces must not be culled.
        super(properties.noOcclusion());
        // North is only the default; placement always sets FACING.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<SculptureStationBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The station faces back toward the player. Example: a player looking east gives facing
        // west, and the zone is checked for that facing.
        Direction facing = context.getHorizontalDirection().getOpposite();
        // Returning null makes the placement fail, so no block is placed where SculptureZone says
        // the needed cells are taken.
        return SculptureZone.canPlaceStation(context.getLevel(), context.getClickedPos(), facing)
                ? defaultBlockState().setValue(FACING, facing) : null;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn from a block model; the station's renderer draws it.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SculptureStationBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the registered SCULPTURE_STATION type, with no side check.
        return createTickerHelper(type, BlockEntityRegistry.SCULPTURE_STATION.get(),
                (tickLevel, pos, tickState, station) -> station.tick(tickLevel, pos, tickState));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With no station entity here, PASS hands the interaction on.
        if (!(level.getBlockEntity(pos) instanceof SculptureStationBlockEntity station)) {
            return InteractionResult.PASS;
        }
        // Unlike the other stations, this opens the screen with the block entity itself rather
        // than its position. Only the client opens it; only the server messages refused players.
        if (station.canUse(player)) {
            if (level.isClientSide) {
                StationScreenAccess.openSculptureStation(station);
            }
        } else if (player instanceof ServerPlayer serverPlayer) {
            station.sendNotOwnerMessage(serverPlayer);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only on replacement by a different block. The job is cancelled first, then the familiars
        // are sent home, both before super.onRemove removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SculptureStationBlockEntity station) {
            station.cancelJob();
            station.returnFamiliarsToOwner();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
