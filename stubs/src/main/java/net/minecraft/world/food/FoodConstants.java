// Stand-in for Minecraft 1.21.1 (not available here): hunger constants.
package net.minecraft.world.food;

public class FoodConstants {
    public static float saturationByModifier(int nutrition, float modifier) { return nutrition * modifier * 2.0f; }
}
