/*
 * Collects every recipe of RITUAL_RECIPE_TYPE from the recipe manager reached through
 * Minecraft.m_91087_().f_91073_ and wraps each as a RitualRecipeJei for JEI. getRecipes also
 * stores the list in the public static recipes field, so later reads see the last collected list;
 * before the first call it holds List.of().
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

public final class RitualRecipeMaker {
    public static List<RitualRecipeJei> recipes = List.of();

    private RitualRecipeMaker() {
    }

    public static List<RitualRecipeJei> getRecipes(IVanillaRecipeFactory vanillaRecipeFactory) {
        recipes = Stream.of(getRitualRecipes(vanillaRecipeFactory)).flatMap(Function.identity()).toList();
        return recipes;
    }

    private static Stream<RitualRecipeJei> getRitualRecipes(IVanillaRecipeFactory vanillaRecipeFactory) {
        // With f_91073_ null there is no manager to query, so the empty result replaces any
        // earlier stored list.
        if (Minecraft.m_91087_().f_91073_ == null) {
            return Stream.of();
        }
        RecipeManager manager = Minecraft.m_91087_().f_91073_.m_7465_();
        List<RitualRecipeType> recipes = manager.m_44013_((RecipeType) RecipeRegistry.RITUAL_RECIPE_TYPE.get());

        return recipes.stream()
                .map(recipe -> new RitualRecipeJei(recipe.centralItem(), recipe.inputs(), recipe.result()));
    }
}
