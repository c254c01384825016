// Stand-in for Minecraft (not available here): a value with a stable lowercase name (enums used as block-state values).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
