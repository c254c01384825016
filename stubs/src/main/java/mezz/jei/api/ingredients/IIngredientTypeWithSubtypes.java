// Stand-in for JEI (not available here): an ingredient type whose ingredients have a base (an ItemStack's Item).
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> extends IIngredientType<I> {
}
