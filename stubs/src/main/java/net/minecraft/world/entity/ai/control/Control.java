// Stand-in for Minecraft 1.21.1 (not available here): marker for mob controls.
package net.minecraft.world.entity.ai.control;

public interface Control {}
