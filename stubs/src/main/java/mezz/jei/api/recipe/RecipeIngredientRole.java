// Stand-in for JEI (not available here): the role of a recipe slot.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
