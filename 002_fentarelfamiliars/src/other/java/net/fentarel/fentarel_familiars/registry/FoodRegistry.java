package net.fentarel.fentarel_familiars.registry;

import net.minecraft.world.food.FoodProperties;

/**
 * Holds one shared FoodProperties constant, BLUEBERRY, built once when the class loads.
 */
public class FoodRegistry {
    public static final FoodProperties BLUEBERRY = new FoodProperties.Builder()
            .m_38760_(2)
            .m_38758_(0.2f)
            .m_38766_()
            .m_38767_();
}
