// Stand-in for Minecraft (not available here): how a block is drawn (not at all, animated, or as a model).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
