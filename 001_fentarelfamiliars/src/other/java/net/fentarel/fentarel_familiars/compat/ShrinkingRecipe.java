/*
 * Base type for shrinking recipes: subclasses supply getInputIngredient plus matching and output
 * logic, while this class fixes the recipe type to SHRINKING_RECIPE_TYPE, so FixedShrinkingRecipe
 * and FoodShrinkingRecipe are found by the same lookup. ShrinkingContainer wraps exactly one input
 * stack and ignores every write.
 */
package net.fentarel.fentarel_familiars.compat;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public abstract class ShrinkingRecipe implements Recipe<ShrinkingRecipe.ShrinkingContainer> {

    /**
     * Fills the JEI input slot; FoodShrinkingRecipe returns Ingredient.f_43901_ here since it
     * accepts any food.
     */
    public abstract Ingredient getInputIngredient();


    @Override
    public RecipeType<?> m_6671_() {
        return (RecipeType) RecipeRegistry.SHRINKING_RECIPE_TYPE.get();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    // Read-only single-slot container wrapping the stack being shrunk
    public static class ShrinkingContainer implements Container {
        /**
         * Held by reference, so recipes reading getInputItem see the caller's own stack.
         */
        private final ItemStack item;

        public ShrinkingContainer(ItemStack item) {
            this.item = item;
        }

        public ItemStack getInputItem() {
            return item;
        }

        @Override
        public int m_6643_() {
            return 1;
        }

        @Override
        public boolean m_7983_() {
            return item.m_41619_();
        }

        @Override
        public ItemStack m_8020_(int slot) {
            // Slot 0 is the only real slot; any other index, including negatives, yields
            // ItemStack.f_41583_.
            return slot == 0 ? item : ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_7407_(int slot, int amount) {
            // Removal returns ItemStack.f_41583_ and leaves the wrapped stack untouched, as do the
            // empty setters below.
            return ItemStack.f_41583_;
        }

        @Override
        public ItemStack m_8016_(int slot) {
            return ItemStack.f_41583_;
        }

        @Override
        public void m_6836_(int slot, ItemStack stack) {}

        @Override
        public void m_6596_() {}

        @Override
        public boolean m_6542_(Player player) {
            return true;
        }

        @Override
        public void m_6211_() {}
    }
}
