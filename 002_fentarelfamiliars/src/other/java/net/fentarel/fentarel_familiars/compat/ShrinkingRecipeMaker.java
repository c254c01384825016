/*
 * Builds a flat list of concrete shrinking recipes from a level: it reads every recipe of the
 * shrinking type from the level's recipe manager. Fixed recipes are passed through unchanged. Each
 * food recipe is expanded into one fixed recipe for every registered item it accepts.
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public final class ShrinkingRecipeMaker {
    private ShrinkingRecipeMaker() {}

    public static List<ShrinkingRecipe> getRecipes(Level level) {
        List<ShrinkingRecipe> results = new ArrayList<>();
        List<RecipeHolder<ShrinkingRecipe>> recipes =
                level.getRecipeManager().getAllRecipesFor(RecipeRegistry.SHRINKING_RECIPE_TYPE.get());

        for (RecipeHolder<ShrinkingRecipe> holder : recipes) {
            ShrinkingRecipe recipe = holder.value();

            // Recipes that are neither fixed nor food recipes are left out of the result.
            if (recipe instanceof FixedShrinkingRecipe) {
                results.add(recipe);
            }

            else if (recipe instanceof FoodShrinkingRecipe foodRecipe) {
                generateFoodRecipes(results, foodRecipe, level);
            }
        }

        return results;
    }

    private static void generateFoodRecipes(List<ShrinkingRecipe> results, FoodShrinkingRecipe foodRecipe, Level level) {
        // Each registered item is tried only as its default one-item stack.
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack sampleStack = new ItemStack(item);
            ShrinkingRecipe.Input input = new ShrinkingRecipe.Input(sampleStack);

            if (foodRecipe.matches(input, level)) {
                ItemStack result = foodRecipe.assemble(input, level.registryAccess());

                // A match whose assembled output is empty produces no entry.
                if (!result.isEmpty()) {
                    results.add(new FixedShrinkingRecipe(Ingredient.of(sampleStack), result));
                }
            }
        }
    }
}
