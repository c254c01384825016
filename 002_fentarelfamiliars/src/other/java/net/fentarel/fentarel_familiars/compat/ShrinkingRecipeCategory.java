/*
 * Describes the shrinking-station recipe page for the JEI recipe viewer: an 82 by 34 blank area
 * with the input slot at the left, the output slot at the right and the furnace's progress arrow
 * between them. The constructor builds every drawable once from the IGuiHelper, and setRecipe
 * places the slots for each recipe. draw paints the empty arrow and then the animated filled arrow
 * on top of it each time JEI renders the page.
 */
package net.fentarel.fentarel_familiars.compat;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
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

public class ShrinkingRecipeCategory implements IRecipeCategory<ShrinkingRecipe> {

    public static final ResourceLocation UID = new ResourceLocation("fentarel_familiars", "shrinking_station");
    /**
     * JEI matches this category with the recipes registered under RECIPE_TYPE; UID uses the same
     * namespace and path.
     */
    public static final RecipeType<ShrinkingRecipe> RECIPE_TYPE = RecipeType.create("fentarel_familiars", "shrinking_station", ShrinkingRecipe.class);

    private static final ResourceLocation FURNACE = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");

    /**
     * With ARROW_X at 26 and a 24-wide arrow, the arrow spans x 26 to 50, which leaves room for
     * the output slot at x 61 inside the 82 width.
     */
    public static final int WIDTH = 82;
    public static final int HEIGHT = 34;
    private static final int ARROW_X = 26;
    private static final int ARROW_Y = 9;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable slot;
    private final IDrawable arrowEmpty;
    private final IDrawableAnimated arrowFilled;
    private final Component title;

    public ShrinkingRecipeCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);

        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK,
                new ItemStack(BlockRegistry.SHRINKING_STATION.get()));

        this.slot = guiHelper.getSlotDrawable();

        this.arrowEmpty = guiHelper.createDrawable(FURNACE, 79, 34, 24, 17);
        // The filled region has the same 24 by 17 size as the empty one, so the animated overlay
        // lines up exactly when both are drawn at the same point.
        IDrawableStatic filled = guiHelper.createDrawable(FURNACE, 176, 14, 24, 17);
        // The fill takes 100 ticks per cycle and grows from the left. The false inverted flag
        // makes it fill rather than empty.
        this.arrowFilled = guiHelper.createAnimatedDrawable(filled, 100, IDrawableAnimated.StartDirection.LEFT, false);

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
        int inputSlotX = 1;
        int outputSlotX = 61;
        // Both slots share the arrow's y, so all three parts sit on one row. The -1 offsets on
        // setBackground draw the slot frame one pixel up and to the left of the slot position,
        // around the item.
        int slotY = ARROW_Y;

        builder.addSlot(RecipeIngredientRole.INPUT, inputSlotX, slotY)
                .setBackground(slot, -1, -1)
                .addIngredients(recipe.getInputIngredient());

        // The result can only be resolved while a client level is loaded
        if (Minecraft.m_91087_().f_91073_ != null) {
            // When no client level is loaded, the page shows only the input slot.
            builder.addSlot(RecipeIngredientRole.OUTPUT, outputSlotX, slotY)
                    .setBackground(slot, -1, -1)
                    .addItemStack(recipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_()));
        }
    }

    @Override
    public void draw(ShrinkingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // The empty arrow is drawn first so that the filled arrow's animated part overlays it at
        // the same point.
        arrowEmpty.draw(guiGraphics, ARROW_X, ARROW_Y);
        arrowFilled.draw(guiGraphics, ARROW_X, ARROW_Y);
    }
}
