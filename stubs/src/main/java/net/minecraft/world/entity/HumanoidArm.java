// Stand-in for Minecraft 1.21.1 (not available here): left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
