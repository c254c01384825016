// Stand-in for Minecraft (not available here): a block shape kept as a list of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null; double bestDist = Double.MAX_VALUE;
        for (AABB b : boxes) {
            AABB w = b.move(pos);
            Optional<Vec3> hit = w.clip(from, to);
            if (hit.isPresent() && hit.get().distanceToSqr(from) < bestDist) {
                bestDist = hit.get().distanceToSqr(from);
                best = new BlockHitResult(hit.get(), faceOf(w, hit.get()), pos, w.contains(from));
            }
        }
        return best;
    }

    private static Direction faceOf(AABB b, Vec3 p) {
        double e = 1.0E-7;
        if (Math.abs(p.x - b.minX) < e) return Direction.WEST;
        if (Math.abs(p.x - b.maxX) < e) return Direction.EAST;
        if (Math.abs(p.y - b.minY) < e) return Direction.DOWN;
        if (Math.abs(p.y - b.maxY) < e) return Direction.UP;
        if (Math.abs(p.z - b.minZ) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }

    @Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
