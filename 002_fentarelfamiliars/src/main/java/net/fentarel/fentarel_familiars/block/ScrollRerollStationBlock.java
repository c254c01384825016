/*
 * Block side of the scroll reroll station. It faces the placing player, creates and ticks its
 * block entity, and handles use: for the owner, the server sends the station data and the client
 * opens the screen. On replacement it has the block entity send its Archmage home and drop its
 * contents.
 */
package net.fentarel.fentarel_familiars.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;
import net.fentarel.fentarel_familiars.block.entity.ScrollRerollStationBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.screen.StationScreenAccess;
import net.fentarel.fentarel_familiars.util.reroll.RerollStationActions;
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
 * An Archmage assigned here rerolls the spell scrolls of nearby containers. It faces the player
 * who placed it. Using it sends the station data and opens its screen for its owner. Breaking it
 * sends the Archmage home and drops the scroll it holds.
 */
public class ScrollRerollStationBlock extends BaseEntityBlock {
    /**
     * The codec rebuilds the block from its properties alone; FACING is kept in the block state,
     * not in the codec.
     */
    public static final MapCodec<ScrollRerollStationBlock> CODEC = simpleCodec(ScrollRerollStationBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ScrollRerollStationBlock(Properties properties) {
        super(properties);
        // South is only the default; getStateForPlacement always sets FACING when a player places
        // the block.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.SOUTH));
    }

    @Override
    protected MapCodec<ScrollRerollStationBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal look direction is flipped so the front faces them. Example: a
        // player looking north places a station facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ScrollRerollStationBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the registered SCROLL_REROLL_STATION type, with no side
        // check.
        return createTickerHelper(type, BlockEntityRegistry.SCROLL_REROLL_STATION.get(),
                (tickLevel, pos, tickState, station) -> station.tick(tickLevel, pos, tickState));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With no station entity here, PASS hands the interaction on.
        if (!(level.getBlockEntity(pos) instanceof ScrollRerollStationBlockEntity station)) {
            return InteractionResult.PASS;
        }
        // For the owner, one use does two things: the server sends the station data to that
        // player, and the client opens the screen at this position. On the client the player is
        // never a ServerPlayer, so the isClientSide branch is the one taken there.
        if (station.canUse(player)) {
            if (player instanceof ServerPlayer serverPlayer) {
                RerollStationActions.sendStationData(serverPlayer);
            } else if (level.isClientSide) {
                StationScreenAccess.openScrollRerollStation(pos);
            }
        } else if (player instanceof ServerPlayer serverPlayer) {
            // Refused players get the message from the server only, so it is sent once.
            station.sendNotOwnerMessage(serverPlayer);
        }
        // SUCCESS on the client, so the arm swings; CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only when the block becomes a different block. The Archmage is returned first, then the
        // contents are dropped. Both happen before super.onRemove removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ScrollRerollStationBlockEntity station) {
            station.returnFamiliarToOwner();
            station.dropContents();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
