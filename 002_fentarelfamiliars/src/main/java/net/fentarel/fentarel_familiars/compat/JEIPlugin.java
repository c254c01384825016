/*
 * Registers the ritual recipe page with JEI, marks the ritual core block's item as the item that
 * leads to that page, and hands JEI the ritual recipes built by RitualRecipeMaker.
 * RitualRecipeCategory.RITUAL_RECIPE_TYPE is the key that ties the category, the catalyst and the
 * recipe list together.
 */
package net.fentarel.fentarel_familiars.compat;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.vanilla.IVanillaRecipeFactory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class JEIPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        // JEI needs a uid that no other plugin uses, so it is built under the mod's own namespace.
        return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new RitualRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The interface's default hook runs first. The ritual core is then tied to the ritual
        // recipe type, so JEI links that block to this page.
        IModPlugin.super.registerRecipeCatalysts(registration);
        registration.addRecipeCatalyst(new ItemStack(BlockRegistry.RITUAL_CORE.get()), RitualRecipeCategory.RITUAL_RECIPE_TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        IVanillaRecipeFactory vanillaRecipeFactory = registration.getVanillaRecipeFactory();

        // The vanilla recipe factory is passed through, but the maker reads its recipes from the
        // client world itself.
        registration.addRecipes(RitualRecipeCategory.RITUAL_RECIPE_TYPE, RitualRecipeMaker.getRecipes(vanillaRecipeFactory));
    }
}
