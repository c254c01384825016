package net.fentarel.fentarel_familiars.util.sculpture;

import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

// Voxel geometry of a sculpted creature; null when no geometry is available.
public interface SculptureShapeProvider {
    /**
     * Null means no geometry for this data, and the caller must fall back.
     */
    @Nullable
    VoxelShape fullShape(SculptureData data, float uniformScale);

    /**
     * Only the part of the shape inside the given cell, or null.
     */
    @Nullable
    VoxelShape partShape(SculptureData data, float uniformScale, BlockPos cell);
}
