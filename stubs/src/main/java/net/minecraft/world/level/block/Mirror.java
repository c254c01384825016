// Stand-in for Minecraft (not available here): mirroring of a block across the X or Z axis.
package net.minecraft.world.level.block;

import net.minecraft.util.StringRepresentable;

public enum Mirror implements StringRepresentable {
    NONE("none"), LEFT_RIGHT("left_right"), FRONT_BACK("front_back");

    private final String id;
    Mirror(String id) { this.id = id; }

    @Override public String getSerializedName() { return id; }
}
