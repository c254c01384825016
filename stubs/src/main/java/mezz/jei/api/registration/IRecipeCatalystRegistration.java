// Stand-in for JEI (not available here): where plugins add the items that craft a recipe type; Recorder keeps them.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes);

    class Recorder implements IRecipeCatalystRegistration {
        private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

        @Override
        public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
            for (RecipeType<?> type : recipeTypes) {
                catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
            }
        }

        public Map<RecipeType<?>, List<ItemStack>> getCatalysts() {
            return catalysts;
        }
    }
}
