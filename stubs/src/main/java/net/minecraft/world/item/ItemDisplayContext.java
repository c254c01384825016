// Stand-in for Minecraft (not available here): where an item model is being displayed.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, THIRD_PERSON_RIGHT_HAND, HEAD, GUI, FIXED;
}
