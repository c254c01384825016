/*
 * A JEI category that lays out a shrinking recipe as input slot, arrow and output slot on a blank
 * 82 by 34 area, with the shrinking station block as icon and its translation key as title.
 * setRecipe fills the input from getInputIngredient and the output from m_8043_, which needs a
 * RegistryAccess from the world reached via Minecraft.m_91087_(); with none loaded, only the input
 * slot is shown. draw paints the arrow on each render of a recipe.
 */
package net.fentarel.fentarel_familiars.compat;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.fentarel.fentarel_familiars.registry.BlockRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ShrinkingRecipeCategory implements IRecipeCategory<ShrinkingRecipe> {
    public static final ResourceLocation UID = new ResourceLocation("fentarel_familiars", "shrinking_station");
    public static final RecipeType<ShrinkingRecipe> RECIPE_TYPE = RecipeType.create("fentarel_familiars", "shrinking_station", ShrinkingRecipe.class);

    public static final int WIDTH = 82;
    public static final int HEIGHT = 34;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;
    private final Component title;

    public ShrinkingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableIngredient(
                VanillaTypes.ITEM_STACK,
                new ItemStack((ItemLike) BlockRegistry.SHRINKING_STATION.get())
        );
        // Cuts a 24 by 17 region at (82, 128) from JEI's own vanilla GUI texture, so it depends on
        // that texture's layout.
        this.arrow = guiHelper.drawableBuilder(
                new ResourceLocation("jei", "textures/jei/gui/gui_vanilla.png"),
                82, 128, 24, 17
        ).build();
        this.title = Component.m_237115_("block.fentarel_familiars.shrinking_station");
    }

    @Override
    public RecipeType<ShrinkingRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return title;
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, ShrinkingRecipe recipe, IFocusGroup focuses) {
        // All three parts share y 9 so they line up; x 1 and 61 leave room for the 24-pixel arrow
        // drawn from 26 to 50.
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 9)
                .addIngredients(recipe.getInputIngredient());

        // Skipped when f_91073_ is null because m_8043_ needs the RegistryAccess read from it; for
        // a raw FoodShrinkingRecipe the output would be ItemStack.f_41583_ anyway.
        if (Minecraft.m_91087_().f_91073_ != null) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, 61, 9)
                    .addItemStack(recipe.m_8043_(
                            Minecraft.m_91087_().f_91073_.m_9598_()
                    ));
        }
    }

    @Override
    public void draw(ShrinkingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Same x 26, y 9 position the layout in setRecipe leaves free between the slots.
        arrow.draw(guiGraphics, 26, 9);
    }
}
