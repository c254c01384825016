// Stand-in for Minecraft (not available here): the frame of an advancement.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK
}
