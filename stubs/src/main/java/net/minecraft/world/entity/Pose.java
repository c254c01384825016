// Stand-in for Minecraft 1.21.1 (not available here): entity pose.
package net.minecraft.world.entity;

public enum Pose { STANDING }
