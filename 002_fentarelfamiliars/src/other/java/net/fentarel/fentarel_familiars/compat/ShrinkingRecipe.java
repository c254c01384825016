/*
 * Base for shrinking recipes: subclasses supply the input ingredient, every subclass reports the
 * one registered shrinking type, and the Input record wraps the single stack being matched.
 */
package net.fentarel.fentarel_familiars.compat;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;

public abstract class ShrinkingRecipe implements Recipe<ShrinkingRecipe.Input> {

    public abstract Ingredient getInputIngredient();

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.SHRINKING_RECIPE_TYPE.get();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    public record Input(ItemStack item) implements RecipeInput {
        @Override
        public ItemStack getItem(int index) {
            // Any index returns the same stack, because the input holds exactly one item.
            return item;
        }

        @Override
        public int size() {
            return 1;
        }
    }

}
