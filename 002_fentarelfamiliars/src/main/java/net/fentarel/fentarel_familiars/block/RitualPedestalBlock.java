/*
 * Shared behaviour of the one-item altar blocks. Subclasses supply three accessors for their block
 * entity type: get, set and drop the held item. The base block calls them from useItemOn to place
 * or take an item, and from onRemove to drop it. The entity class passed in is used to check and
 * cast whatever block entity sits at the position.
 */
package net.fentarel.fentarel_familiars.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block of the ritual altar that holds one item: the ritual core and the four statues. Using it
 * with an item puts one of that item on it when it is empty; using it again takes the item back.
 * Breaking it drops what it holds.
 */
public abstract class RitualPedestalBlock<E extends BlockEntity> extends BaseEntityBlock {
    /**
     * Needed because E is erased at runtime; it guards the cast in useItemOn and onRemove.
     */
    private final Class<E> entityClass;

    protected RitualPedestalBlock(Class<E> entityClass) {
        // Every pedestal block gets these fixed properties: strength 3.5, stone sound, no
        // occlusion, and drops only with the correct tool.
        super(BlockBehaviour.Properties.of().strength(3.5F).sound(SoundType.STONE).noOcclusion().requiresCorrectToolForDrops());
        this.entityClass = entityClass;
    }

    protected abstract ItemStack getHeldItem(E pedestal);

    protected abstract void setHeldItem(E pedestal, ItemStack stack);

    protected abstract void drops(E pedestal);

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        // The codec ignores decoded properties and always yields this same block instance; a new
        // codec object is built on each call.
        return simpleCodec(p -> this);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With no block entity of the expected class here, the default block interaction runs
        // instead.
        if (!entityClass.isInstance(level.getBlockEntity(pos))) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        E pedestal = entityClass.cast(level.getBlockEntity(pos));
        ItemStack held = getHeldItem(pedestal);
        // The item moves only on the server; the client just reports success. Example: a player
        // holding 16 diamonds uses an empty pedestal; split(1) leaves 15 in the hand and puts 1 on
        // the pedestal. If the pedestal already holds something, it is handed back whatever the
        // player holds. If both the pedestal and the hand are empty, nothing changes but success
        // is still returned.
        if (!level.isClientSide) {
            if (held.isEmpty() && !stack.isEmpty()) {
                setHeldItem(pedestal, stack.split(1));
            } else if (!held.isEmpty()) {
                // If the inventory will not take the stack, it is dropped at the player instead.
                if (!player.getInventory().add(held)) {
                    player.drop(held, false);
                }
                setHeldItem(pedestal, ItemStack.EMPTY);
            }
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only on replacement by a different block, and while the block entity still exists,
        // before super.onRemove removes it.
        if (!state.is(newState.getBlock()) && entityClass.isInstance(level.getBlockEntity(pos))) {
            drops(entityClass.cast(level.getBlockEntity(pos)));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
