// Stand-in for Minecraft 1.21.1 (not available here): cause of an entity move.
package net.minecraft.world.entity;

public enum MoverType { SELF }
