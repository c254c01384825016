// Stand-in for Minecraft 1.21.1 (not available here): where a spawn position may be (a placement names one).
package net.minecraft.world.entity;

public interface SpawnPlacementType {}
