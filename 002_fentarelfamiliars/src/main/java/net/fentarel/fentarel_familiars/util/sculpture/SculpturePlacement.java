package net.fentarel.fentarel_familiars.util.sculpture;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fentarel.fentarel_familiars.block.SculptureFillerBlock;
import net.fentarel.fentarel_familiars.block.entity.SculptureBlockEntity;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// Builds and checks the exact set of cells a sculpture spans, and places the main + its orbiting fillers.
public final class SculpturePlacement {
    private SculpturePlacement() {
    }

    // Volume centered on the block column, with the given width and height.
    public static AABB bounds(BlockPos pos, float width, float height) {
        // Centered on the middle of the column, not its corner. For x = 10 and width 2, cx = 10.5
        // and the box spans 9.5 to 11.5.
        double cx = pos.getX() + 0.5D;
        double cz = pos.getZ() + 0.5D;
        double half = width / 2.0D;
        return new AABB(cx - half, pos.getY(), cz - half, cx + half, pos.getY() + height, cz + half);
    }

    // The physical body volume - what the sculpture actually blocks.
    public static AABB bodyBounds(BlockPos pos, SculptureData data) {
        return bounds(pos, data.bodyWidth(), data.bodyHeight());
    }

    // Blocks the volume overlaps, main BlockPos first.
    public static List<BlockPos> cells(BlockPos main, float width, float height) {
        // Shrunk slightly so a face lying exactly on a block boundary does not pull in the next
        // cell. Width 1 at x = 10 spans 10.0001 to 10.9999, which gives only column 10.
        AABB box = bounds(main, width, height).deflate(1.0E-4D);
        List<BlockPos> result = new ArrayList<>();
        // Main is always first, even if the box does not cover it. Callers rely on index 0 being
        // main.
        result.add(main);
        for (BlockPos cell : BlockPos.betweenClosed(Mth.floor(box.minX), Mth.floor(box.minY), Mth.floor(box.minZ),
                Mth.floor(box.maxX), Mth.floor(box.maxY), Mth.floor(box.maxZ))) {
            if (!cell.equals(main)) {
                // betweenClosed reuses one mutable position, so each kept cell must be copied.
                result.add(cell.immutable());
            }
        }
        return result;
    }

    // Every cell that must be replaceable: render box + body, main first.
    public static List<BlockPos> requiredCells(BlockPos main, SculptureData data) {
        // The LinkedHashSet removes cells shared by both boxes and keeps main first.
        Set<BlockPos> set = new LinkedHashSet<>(cells(main, data.width(), data.height()));
        set.addAll(cells(main, data.bodyWidth(), data.bodyHeight()));
        return new ArrayList<>(set);
    }

    /**
     * Returns true for an empty list.
     */
    public static boolean canPlace(BlockGetter level, List<BlockPos> cells) {
        for (BlockPos cell : cells) {
            if (!level.getBlockState(cell).canBeReplaced()) {
                return false;
            }
        }
        return true;
    }

    // Places the main block and a filler at every other overlapped body cell. Expects canPlace() == true.
    public static void place(Level level, BlockPos main, SculptureData data, float yaw) {
        // Main and its data go in before any filler, so shapeIn, which reads main's block entity,
        // already finds data.
        level.setBlock(main, BlockRegistry.SCULPTURE.get().defaultBlockState(), Block.UPDATE_ALL);
        if (level.getBlockEntity(main) instanceof SculptureBlockEntity be) {
            be.setSculpture(data, yaw);
        }
        // Fillers cover only the body box. Cells that only the render box spans get none.
        for (BlockPos cell : cells(main, data.bodyWidth(), data.bodyHeight())) {
            if (!cell.equals(main)) {
                level.setBlock(cell, SculptureFillerBlock.pointingTo(main, cell), Block.UPDATE_ALL);
            }
        }
    }

    // Removes fillers around main that point back to it.
    public static void removeFillers(Level level, BlockPos main) {
        // Scans one block to each side and two above main. That matches a body of at most 3x3
        // blocks (MAX_BLOCKS): width 3 at x spans x-1 to x+1.
        for (BlockPos cell : BlockPos.betweenClosed(main.offset(-1, 0, -1), main.offset(1, 2, 1))) {
            BlockState at = level.getBlockState(cell);
            // Fillers of a neighbouring sculpture in the same scan are left alone.
            if (at.getBlock() instanceof SculptureFillerBlock && SculptureFillerBlock.mainPos(at, cell).equals(main)) {
                level.removeBlock(cell.immutable(), false);
            }
        }
    }

    // Part of the body volume inside cell - what a filler physically takes.
    public static VoxelShape shapeIn(BlockGetter level, BlockPos main, BlockPos cell) {
        // No sculpture or no data yet means the filler has no collision.
        if (!(level.getBlockEntity(main) instanceof SculptureBlockEntity be) || be.getData() == null) {
            return Shapes.empty();
        }
        AABB body = bodyBounds(main, be.getData());
        AABB cellBox = new AABB(cell);
        if (!body.intersects(cellBox)) {
            return Shapes.empty();
        }
        // VoxelShapes are relative to the block origin, so the clipped box is moved into
        // cell-local coordinates.
        return Shapes.create(body.intersect(cellBox).move(-cell.getX(), -cell.getY(), -cell.getZ()));
    }
}
