// Stand-in for Minecraft (not available here): a point with double coordinates.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
