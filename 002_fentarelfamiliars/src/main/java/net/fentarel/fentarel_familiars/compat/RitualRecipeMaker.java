/*
 * Reads every ritual recipe from the loaded client world's recipe manager and turns each into a
 * RitualRecipeJei for JEI's ritual page. getRecipes stores the new list in the public static
 * recipes field before returning it, so that field holds the most recent list and stays empty
 * until the first call.
 */
package net.fentarel.fentarel_familiars.compat;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

import net.fentarel.fentarel_familiars.registry.RecipeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public final class RitualRecipeMaker {

    public static List<RitualRecipeJei> recipes = List.of();


    private RitualRecipeMaker() {
    }

    static List<RitualRecipeJei> getRecipes(IVanillaRecipeFactory vanillaRecipeFactory) {
        // Flattening a stream that holds one stream yields that stream's recipes unchanged. The
        // call replaces the previous list each time.
        recipes = Stream.of(getRitualRecipes(vanillaRecipeFactory))
                .flatMap(Function.identity())
                .toList();

        return recipes;
    }

    private static Stream<RitualRecipeJei> getRitualRecipes(IVanillaRecipeFactory vanillaRecipeFactory) {
        // With no world loaded there is no recipe manager, so JEI gets an empty list instead of a
        // null dereference.
        if (Minecraft.getInstance().level == null) {
            return Stream.of();
        }

        RecipeManager manager = Minecraft.getInstance().level.getRecipeManager();
        // Only the recipe fields that the JEI page draws are copied. The recipe ids in the holders
        // are dropped.
        return manager.getAllRecipesFor(RecipeRegistry.RITUAL_RECIPE_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .map(recipe -> new RitualRecipeJei(
                        recipe.centralItem(),
                        recipe.inputs(),
                        recipe.result()
                ));
    }
}
