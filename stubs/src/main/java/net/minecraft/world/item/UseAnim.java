// Stand-in for Minecraft (not available here): the animation shown while an item is used.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BLOCK, SPYGLASS
}
