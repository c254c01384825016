// Stand-in for JEI (not available here): where plugins add categories; Recorder keeps them.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.IRecipeCategory;

public interface IRecipeCategoryRegistration {
    void addRecipeCategories(IRecipeCategory<?>... recipeCategories);

    IJeiHelpers getJeiHelpers();

    /**
     * Recorder exists only in this stub, not JEI; it throws IllegalArgumentException at once for a
     * category whose recipe type equals one already added.
     */
    class Recorder implements IRecipeCategoryRegistration {
        private final List<IRecipeCategory<?>> categories = new ArrayList<>();
        private final IGuiHelper guiHelper = new IGuiHelper.Recorder();

        @Override
        public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
            for (IRecipeCategory<?> category : recipeCategories) {
                if (categories.stream().anyMatch(c -> c.getRecipeType().equals(category.getRecipeType()))) {
                    throw new IllegalArgumentException("Duplicate recipe category: " + category.getRecipeType());
                }
                categories.add(category);
            }
        }

        @Override
        public IJeiHelpers getJeiHelpers() {
            return () -> guiHelper;
        }

        public List<IRecipeCategory<?>> getCategories() {
            return categories;
        }
    }
}
