// Stand-in for JEI (not available here): factory of vanilla-style recipes; the project only passes it along.
package mezz.jei.api.recipe.vanilla;

public interface IVanillaRecipeFactory {
}
