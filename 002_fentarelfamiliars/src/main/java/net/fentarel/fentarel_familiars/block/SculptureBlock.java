/*
 * Main block of a placed sculpture. The block itself is invisible; its outline comes from
 * SculpturePlacement, and its block entity supplies the item for pick-block and for drops. When a
 * creative player breaks it, the block entity is flagged so onRemove skips the drop. On any
 * replacement, onRemove always removes the filler blocks.
 */
package net.fentarel.fentarel_familiars.block;

import com.mojang.serialization.MapCodec;
import net.fentarel.fentarel_familiars.block.entity.SculptureBlockEntity;
import net.fentarel.fentarel_familiars.util.sculpture.SculpturePlacement;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The main block of a placed sculpture: it holds the {@link SculptureBlockEntity}, whose renderer
 * draws the sculpture. Its fillers (SculptureFillerBlock) cover the rest of the body. Breaking it
 * removes them and drops the sculpture item, unless a creative player broke it.
 */
public class SculptureBlock extends BaseEntityBlock {
    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<SculptureBlock> CODEC = simpleCodec(SculptureBlock::new);

    public SculptureBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<SculptureBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SculptureBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn from a block model; the sculpture is drawn by the block entity's
        // renderer.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape is computed by SculpturePlacement from the level, with this position passed as
        // both position arguments.
        return SculpturePlacement.shapeIn(level, pos, pos);
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
        // Pick-block gives the item built by the block entity, or nothing when the entity is
        // missing.
        return level.getBlockEntity(pos) instanceof SculptureBlockEntity sculpture ? sculpture.toItem() : ItemStack.EMPTY;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Only on the server and only for creative players. playerWillDestroy runs before the
        // block is removed, so the suppress flag is already set when onRemove checks it.
        if (!level.isClientSide && player.getAbilities().instabuild && level.getBlockEntity(pos) instanceof SculptureBlockEntity sculpture) {
            sculpture.suppressDrop();
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The block entity is read before super.onRemove removes it. Fillers are removed whenever
        // the block becomes another block, even when the drop is suppressed or the entity is
        // missing.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof SculptureBlockEntity sculpture && !sculpture.isDropSuppressed()) {
                ItemStack item = sculpture.toItem();
                // An empty item is not dropped. Otherwise it drops at the centre of the block
                // (+0.5 on each axis).
                if (!item.isEmpty()) {
                    Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, item);
                }
            }
            SculpturePlacement.removeFillers(level, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
