/*
 * Builds the shrinking recipe list for JEI from a level's recipe manager. FixedShrinkingRecipe
 * entries pass through unchanged, and each FoodShrinkingRecipe is expanded into one
 * FixedShrinkingRecipe per registered item it accepts, so every concrete food output can be shown.
 * Recipes of any other ShrinkingRecipe subclass are dropped.
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.ArrayList;
import java.util.List;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ShrinkingRecipeMaker {
    private ShrinkingRecipeMaker() {}

    public static List<ShrinkingRecipe> getRecipes(Level level) {
        List<ShrinkingRecipe> recipes = new ArrayList<>();

        List<ShrinkingRecipe> holders = level.m_7465_()
                .m_44013_((RecipeType) RecipeRegistry.SHRINKING_RECIPE_TYPE.get());

        for (ShrinkingRecipe recipe : holders) {
            if (recipe instanceof FixedShrinkingRecipe) {
                recipes.add(recipe);
            } else if (recipe instanceof FoodShrinkingRecipe foodRecipe) {
                generateFoodRecipes(recipes, foodRecipe, level);
            }
        }

        return recipes;
    }

    // Expands the generic food recipe into one fixed recipe per matching item so each can be displayed
    private static void generateFoodRecipes(List<ShrinkingRecipe> recipes, FoodShrinkingRecipe foodRecipe, Level level) {
        // Scans every registered item, so the cost grows with the item registry and repeats for
        // each FoodShrinkingRecipe found.
        for (Item item : ForgeRegistries.ITEMS) {
            ItemStack stack = new ItemStack(item);
            ShrinkingRecipe.ShrinkingContainer container = new ShrinkingRecipe.ShrinkingContainer(stack);

            // The real m_5818_ and m_5874_ are reused, so the display shows exactly what the
            // station would accept and produce for that item.
            if (foodRecipe.m_5818_(container, level)) {
                ItemStack result = foodRecipe.m_5874_(container, level.m_9598_());
                // Results for which m_41619_ is true are left out of the list.
                if (!result.m_41619_()) {
                    // The id is built from m_135815_ of the item's registry key: a key yielding
                    // "apple" gives fentarel_familiars:jei_food_shrinking/apple.
                    ResourceLocation fakeId = new ResourceLocation(
                            "fentarel_familiars",
                            "jei_food_shrinking/" + ForgeRegistries.ITEMS.getKey(item).m_135815_()
                    );
                    // Ingredient.m_43927_(stack) ties the listed input to this one item instead of
                    // the catch-all ingredient of the food recipe.
                    recipes.add(new FixedShrinkingRecipe(fakeId, Ingredient.m_43927_(stack), result));
                }
            }
        }
    }
}
