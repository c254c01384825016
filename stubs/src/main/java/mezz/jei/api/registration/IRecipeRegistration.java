// Stand-in for JEI (not available here): where plugins add recipes per recipe type; Recorder keeps them.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;

public interface IRecipeRegistration {

    IVanillaRecipeFactory getVanillaRecipeFactory();

    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    /**
     * Recorder exists only in this stub; repeated addRecipes calls for one type append in order,
     * and a type never added gives an empty immutable list.
     */
    class Recorder implements IRecipeRegistration {
        private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
        private final IVanillaRecipeFactory vanillaRecipeFactory = new IVanillaRecipeFactory() {};

        @Override
        public IVanillaRecipeFactory getVanillaRecipeFactory() {
            return vanillaRecipeFactory;
        }

        @Override
        public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
            this.recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(recipes);
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getRecipes(RecipeType<T> recipeType) {
            return (List<T>) recipes.getOrDefault(recipeType, List.of());
        }
    }
}
