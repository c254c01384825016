// Stand-in for JEI (not available here): a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
