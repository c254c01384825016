// Stand-in for Minecraft 1.21.1 (not available here): reason an entity is spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, TRIGGERED;
}
