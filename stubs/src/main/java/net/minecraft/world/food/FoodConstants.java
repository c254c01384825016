// Stand-in for Minecraft 1.21.1 (not available here): hunger constants.
package net.minecraft.world.food;

public class FoodConstants {
    public static final int MAX_FOOD = 20;
    public static final float MAX_SATURATION = 20.0f;
    public static final float SATURATION_LOW = 0.1f;
    public static final float SATURATION_NORMAL = 0.6f;
    public static final float SATURATION_GOOD = 0.8f;
    public static float saturationByModifier(int nutrition, float modifier) { return nutrition * modifier * 2.0f; }
}
