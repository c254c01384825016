// Stand-in for Minecraft 1.21.1 (not available here): main or off hand.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
