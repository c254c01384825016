// Stand-in for JEI (not available here): a kind of ingredient, by uid and class.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
