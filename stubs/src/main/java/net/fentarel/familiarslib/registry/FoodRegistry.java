// Stand-in for the author's familiars library (not available here): food properties of the library's foods.
package net.fentarel.familiarslib.registry;

import net.minecraft.world.food.FoodProperties;

public final class FoodRegistry {
    public static final FoodProperties BLUEBERRY = new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).fast().build();

    private FoodRegistry() {
    }
}
