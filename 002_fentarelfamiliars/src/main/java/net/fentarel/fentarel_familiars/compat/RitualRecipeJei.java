/*
 * Carries one ritual recipe to JEI as its central ingredient, its surrounding inputs with their
 * counts and consume flags, and its result.
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.List;

import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record RitualRecipeJei(
        Ingredient centralItem,
        List<RitualRecipeType.RitualIngredient> inputItems,
        ItemStack result
) {}
