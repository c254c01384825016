// Stand-in for Minecraft 1.21.1 (not available here): the built-in spawn placement types.
package net.minecraft.world.entity;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    SpawnPlacementType IN_WATER = (level, pos, type) -> true;
    SpawnPlacementType IN_LAVA = (level, pos, type) -> true;
    SpawnPlacementType ON_GROUND = (level, pos, type) -> true;
}
