/*
 * Holds the blueberry food values: 2 nutrition, a 0.2 saturation modifier, and quicker eating.
 */
package net.fentarel.fentarel_familiars.registry;

import net.minecraft.world.food.FoodProperties;

public class FoodRegistry {

    public static final FoodProperties BLUEBERRY = new FoodProperties.Builder()
            .nutrition(2)
            .saturationModifier(0.2f)
            .fast()
            .build();
}
