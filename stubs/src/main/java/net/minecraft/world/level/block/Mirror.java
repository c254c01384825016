// Stand-in for Minecraft (not available here): mirroring of a block across the X or Z axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

public enum Mirror implements StringRepresentable {
    NONE("none"), LEFT_RIGHT("left_right"), FRONT_BACK("front_back");

    private final String id;
    Mirror(String id) { this.id = id; }

    public Rotation getRotation(Direction d) {
        boolean flip = this == LEFT_RIGHT ? d.getAxis() == Direction.Axis.Z : this == FRONT_BACK && d.getAxis() == Direction.Axis.X;
        return flip ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    @Override public String getSerializedName() { return id; }
}
