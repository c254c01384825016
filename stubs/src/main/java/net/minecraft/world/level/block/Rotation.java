// Stand-in for Minecraft (not available here): quarter-turn rotations of a block about the Y axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

public enum Rotation implements StringRepresentable {
    NONE("none"), CLOCKWISE_90("clockwise_90"), CLOCKWISE_180("180"), COUNTERCLOCKWISE_90("counterclockwise_90");

    private final String id;
    Rotation(String id) { this.id = id; }

    public Direction rotate(Direction d) {
        if (d.getAxis() == Direction.Axis.Y) return d;
        return switch (this) { case CLOCKWISE_90 -> d.getClockWise(); case CLOCKWISE_180 -> d.getOpposite(); case COUNTERCLOCKWISE_90 -> d.getCounterClockWise(); default -> d; };
    }
    public int rotate(int value, int count) { return switch (this) { case CLOCKWISE_90 -> (value + count / 4) % count; case CLOCKWISE_180 -> (value + count / 2) % count; case COUNTERCLOCKWISE_90 -> (value + count * 3 / 4) % count; default -> value; }; }
    @Override public String getSerializedName() { return id; }
}
