// Stand-in for Minecraft (not available here): a use-on context for placing a block (the cell is the clicked one or its neighbour).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    protected BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        this.relativePos = hitResult.getBlockPos().relative(hitResult.getDirection());
        // Minecraft calls canBeReplaced with this context, so the held item can affect the answer;
        // this stub uses the check without context.
        this.replaceClicked = level.getBlockState(hitResult.getBlockPos()).canBeReplaced();
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced();
    }

    /** The six directions, nearest to where the player looks first (horizontal look, then up/down by pitch). */
    public Direction[] getNearestLookingDirections() {
        Player player = getPlayer();
        Direction horizontal = getHorizontalDirection();
        Direction vertical = player != null && player.getXRot() < 0 ? Direction.UP : Direction.DOWN;
        // This fixed order is an approximation; Minecraft sorts all six directions by the player's
        // actual yaw and pitch.
        Direction[] dirs = {horizontal, vertical, horizontal.getClockWise(), horizontal.getCounterClockWise(), vertical.getOpposite(), horizontal.getOpposite()};
        if (player != null && Math.abs(player.getXRot()) > 45) {
            dirs = new Direction[] {vertical, horizontal, horizontal.getClockWise(), horizontal.getCounterClockWise(), horizontal.getOpposite(), vertical.getOpposite()};
        }
        if (!replaceClicked) {
            Direction face = getClickedFace();
            int i = 0;
            while (i < dirs.length && dirs[i] != face.getOpposite()) i++;
            if (i > 0 && i < dirs.length) {
                System.arraycopy(dirs, 0, dirs, 1, i);
                dirs[0] = face.getOpposite();
            }
        }
        return dirs;
    }
}
