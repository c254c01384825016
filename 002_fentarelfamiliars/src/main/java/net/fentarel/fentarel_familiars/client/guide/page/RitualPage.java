package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import java.util.List;

import net.fentarel.fentarel_familiars.recipe_types.RitualRecipeType;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The summoning ritual drawn as a ring: the central item in the middle of a circle,
 * every other input on a slot around it, and the result off to the right. An input
 * that the recipe does not consume is marked.
 */
public class RitualPage extends FlowPage {
    private static final int RADIUS = 36;

    /** The ring needs more room than a row of slots. */
    private static final int HEIGHT = 92;
    private static final int RESULT = 26;

    private final ResourceLocation recipeId;

    public RitualPage(JsonObject json) {
        super(json);
        recipeId = GuideJson.id(json, "recipe");
    }

    public static RitualPage fromJson(JsonObject json) {
        return new RitualPage(json);
    }

    @Override
    protected int contentHeight(Font font, int width) {
        return HEIGHT;
    }

    @Override
    protected void renderContent(GuiGraphics g, PageContext ctx, int top, float partialTick) {
        Object recipe = CraftingPage.findRecipe(recipeId);
        // A missing recipe, or one of another type, shows the missing line instead.
        if (!(recipe instanceof RitualRecipeType ritual)) {
            CraftingPage.renderMissing(g, ctx, top, recipeId);
            return;
        }

        // The circle sits left of centre so the result has room on its right.
        int cx = ctx.x + 52;
        int cy = top + HEIGHT / 2;

        List<RitualRecipeType.RitualIngredient> inputs = ritual.inputs();
        // With no inputs the loop never divides by the size, and only the centre and result are
        // drawn.
        for (int i = 0; i < inputs.size(); i++) {
            RitualRecipeType.RitualIngredient input = inputs.get(i);
            // The first input sits straight above the centre, and the rest are spaced evenly
            // clockwise because screen y grows downward. Four inputs land at top, right, bottom
            // and left.
            double angle = -Math.PI / 2 + (Math.PI * 2) * i / inputs.size();
            // Subtracting 9 centres each 18-pixel slot on its point of the circle.
            int sx = cx + (int) Math.round(Math.cos(angle) * RADIUS) - 9;
            int sy = cy + (int) Math.round(Math.sin(angle) * RADIUS) - 9;
            // The slot colour tells consumed inputs apart from those the ritual keeps.
            int tint = input.consume() ? -6916006 : -12686550;
            GuideRender.slot(g, sx, sy, 18, tint);
            List<Component> extra = input.consume()
                    ? List.of()
                    : List.of(Component.translatable("guide.fentarel_familiars.ritual.not_consumed")
                    .withStyle(ChatFormatting.DARK_GREEN));
            ctx.renderIngredient(g, input.ingredient(), sx + 1, sy + 1, input.count(), extra);
        }

        // The central item in its own slot, labelled as the centre on hover.
        GuideRender.slot(g, cx - 10, cy - 10, 20, -10868204);
        ctx.renderIngredient(g, ritual.centralItem(), cx - 8, cy - 8, 1,
                List.of(Component.translatable("guide.fentarel_familiars.ritual.center")
                        .withStyle(ChatFormatting.GOLD)));

        // Ring slots reach 9 pixels past RADIUS, so the arrow starts 5 pixels clear of the
        // rightmost slot.
        int arrowX = cx + RADIUS + 14;
        GuideRender.arrowRight(g, arrowX, cy - 4, -7706038);
        int resultX = arrowX + 20;
        GuideRender.slot(g, resultX, cy - RESULT / 2, RESULT, -7706038);
        ctx.renderItem(g, ritual.result(), resultX + (RESULT - 16) / 2,
                cy - RESULT / 2 + (RESULT - 16) / 2);
    }

}
