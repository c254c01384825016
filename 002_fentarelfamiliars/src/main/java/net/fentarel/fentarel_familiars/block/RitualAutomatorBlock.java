/*
 * Block side of the ritual automator. It creates and ticks its block entity, passes player use to
 * it for the ownership check, and tells it to release its Archmage when the block is replaced. The
 * automator's own state lives in RitualAutomatorBlockEntity.
 */
package net.fentarel.fentarel_familiars.block;

import javax.annotation.Nullable;

import com.mojang.serialization.MapCodec;
import net.fentarel.fentarel_familiars.block.entity.RitualAutomatorBlockEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.screen.StationScreenAccess;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Runs rituals on the nearest ritual core with an assigned Archmage. Using it opens its screen
 * for its owner; anyone else is told who owns it. Breaking it sends the Archmage home.
 */
public class RitualAutomatorBlock extends BaseEntityBlock {
    public static final MapCodec<RitualAutomatorBlock> CODEC = simpleCodec(RitualAutomatorBlock::new);

    public RitualAutomatorBlock(Properties properties) {
        // Strength 3.5 and no occlusion are applied on top of whatever properties the caller
        // passes, so every instance gets them.
        super(properties.strength(3.5F).noOcclusion());
    }

    @Override
    protected MapCodec<RitualAutomatorBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RitualAutomatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns a ticker only when the requested type is the registered
        // RITUAL_AUTOMATOR type. The level side is not checked, so the entity ticks on both client
        // and server.
        return createTickerHelper(type, BlockEntityRegistry.RITUAL_AUTOMATOR.get(),
                (tickLevel, pos, tickState, automator) -> automator.tick(tickLevel, pos, tickState));
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With no automator entity at this position, PASS lets other interaction handling go on.
        if (!(level.getBlockEntity(pos) instanceof RitualAutomatorBlockEntity automator)) {
            return InteractionResult.PASS;
        }
        // canUse is evaluated on both sides. The screen opens only on the client, and the
        // not-owner message is sent only from the server, so a refused player gets it once.
        if (automator.canUse(player)) {
            if (level.isClientSide) {
                StationScreenAccess.openRitualAutomator(pos);
            }
        } else if (player instanceof ServerPlayer serverPlayer) {
            automator.sendNotOwnerMessage(serverPlayer);
        }
        // SUCCESS on the client, so the arm swings; CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // This runs only when the block becomes a different block, so a state change of the same
        // block keeps the Archmage. It must run before super.onRemove, which removes the block
        // entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RitualAutomatorBlockEntity automator) {
            automator.returnFamiliarToOwner();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
