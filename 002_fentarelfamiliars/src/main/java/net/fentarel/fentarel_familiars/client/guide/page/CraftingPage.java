/*
 * Shows a crafting recipe as a header block above the wrapped body text inherited from FlowPage: a
 * 3x3 slot grid, an arrow, and a larger result slot. The recipe is looked up by the id in the JSON
 * "recipe" field, using the client level's recipe manager. The lookup runs again on every render,
 * so a page parsed before any world is loaded still shows the recipe once a level exists. With no
 * level or an unknown id, the page draws a red missing-recipe message in place of the grid.
 * findRecipe and renderMissing are package-visible so other pages in this package can reuse them.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;

import org.jetbrains.annotations.Nullable;

/**
 * Shows an existing crafting recipe looked up by id.
 */
public class CraftingPage extends FlowPage {
    /**
     * Three 18px slots side by side make 54px, which is also the fixed header height that
     * contentHeight reserves.
     */
    private static final int GRID = 54;
    private static final int RESULT = 26;
    /**
     * Grid, 8px gap, 16px arrow, 8px gap and result slot add up to 112px, and half of that is
     * subtracted from the center to center the whole row.
     */
    private static final int TOTAL_W = GRID + 8 + 16 + 8 + RESULT;

    private final ResourceLocation recipeId;

    public CraftingPage(JsonObject json) {
        super(json);
        this.recipeId = GuideJson.id(json, "recipe");
    }

    public static CraftingPage fromJson(JsonObject json) {
        return new CraftingPage(json);
    }

    /** The recipe for {@code id} in the current level, or null when it does not exist. */
    static @Nullable Recipe<?> findRecipe(ResourceLocation id) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return null;
        }
        // byKey yields an Optional holder, which is unwrapped to the bare recipe, or to null when
        // the id is not registered.
        return mc.level.getRecipeManager().byKey(id)
                .map(RecipeHolder::value)
                .orElse(null);
    }

    /** Centered red message naming a missing recipe id. */
    static void renderMissing(GuiGraphics graphics, PageContext ctx, int top, ResourceLocation recipeId) {
        List<FormattedCharSequence> lines = ctx.font.split(
                Component.translatable("guide.fentarel_familiars.missing_recipe", recipeId.toString()),
                ctx.width);
        // Wrapped lines are drawn 10px apart, starting at the header top.
        for (int i = 0; i < lines.size(); i++) {
            GuideRender.centered(graphics, ctx.font, lines.get(i), ctx.centerX(), top + i * 10, 0xFF96281E);
        }
    }

    @Override
    protected int contentHeight(Font font, int width) {
        return GRID;
    }

    @Override
    protected void renderContent(GuiGraphics graphics, PageContext ctx, int top, float partialTick) {
        Recipe<?> recipe = findRecipe(recipeId);
        Minecraft mc = Minecraft.getInstance();
        // The level is checked again because getResultItem below needs its registry access.
        if (recipe == null || mc.level == null) {
            renderMissing(graphics, ctx, top, recipeId);
            return;
        }

        NonNullList<Ingredient> ingredients = recipe.getIngredients();
        boolean shaped = recipe instanceof ShapedRecipe;
        // Only shaped recipes carry their own size; anything else is treated as a full 3-wide
        // pattern.
        int recipeW = recipe instanceof ShapedRecipe shapedRecipe ? shapedRecipe.getWidth() : 3;
        int recipeH = recipe instanceof ShapedRecipe shapedRecipeHeight ? shapedRecipeHeight.getHeight() : 3;

        int left = ctx.centerX() - TOTAL_W / 2;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int sx = left + col * 18;
                int sy = top + row * 18;
                GuideRender.slot(graphics, sx, sy);
                int index = -1;
                if (shaped) {
                    // ShapedRecipe stores just its pattern box, row-major at its own width.
                    if (col < recipeW && row < recipeH) {
                        // A 2x2 shaped recipe has recipeW 2, so cell row 1, col 1 maps to index
                        // 1*2+1 = 3, the fourth ingredient; column 2 and row 2 fail the bounds
                        // check and stay blank.
                        index = row * recipeW + col;
                    }
                } else {
                    // Non-shaped ingredients fill the slots in reading order; with four
                    // ingredients, the last five slots fall past the list size and stay empty.
                    index = row * 3 + col;
                }
                // An index of -1, an index past the list, or an empty ingredient leaves the slot
                // drawn but unfilled.
                if (index >= 0 && index < ingredients.size() && !ingredients.get(index).isEmpty()) {
                    ctx.renderIngredient(graphics, ingredients.get(index), sx + 1, sy + 1, 1, List.of());
                }
            }
        }

        int arrowX = left + GRID + 8;
        GuideRender.arrowRight(graphics, arrowX, top + GRID / 2 - 4, 0xFF8A6A4A);
        int resultX = arrowX + 16 + 8;
        // The result slot is centered on the grid's midline: top + 27 - 13 = top + 14.
        int resultY = top + GRID / 2 - RESULT / 2;
        GuideRender.slot(graphics, resultX, resultY, RESULT, 0xFF8A6A4A);
        ItemStack result = recipe.getResultItem(mc.level.registryAccess());
        // The 16px item sits (26 - 16) / 2 = 5px inside the 26px slot on each axis.
        ctx.renderItem(graphics, result, resultX + (RESULT - 16) / 2, resultY + (RESULT - 16) / 2);
    }
}
