package net.fentarel.fentarel_familiars.client.guide.page;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Draws vanilla-looking recipe rows: input slots, an arrow, an optional station
 * stack above the arrow, and a tinted result slot. Reused by the shrinking and
 * station pages.
 */
public final class RecipeRows {
    /**
     * Each row takes this much height; callers step by it and reserve it per row.
     */
    public static final int ROW_H = 30;

    private static final int SLOT = 18;
    private static final int GAP = 2;
    private static final int ARROW_W = 22;
    private static final int RESULT = 26;

    private RecipeRows() {
    }

    /**
     * Renders one recipe. {@code station}, when present and not empty, is drawn
     * above the arrow. Every input is drawn as an ordinary slot.
     */
    public static void row(GuiGraphics g, PageContext ctx, int y,
            List<ItemStack> inputs, @Nullable ItemStack station, ItemStack result) {
        // Example: three inputs take 3 × 18 + 2 × 2 = 58 pixels; none take 0.
        int inputsWidth = inputs.size() * SLOT + Math.max(0, inputs.size() - 1) * GAP;
        // With three inputs the row is 58 + 6 + 22 + 6 + 26 = 118 pixels, centred on the page.
        int total = inputsWidth + 6 + ARROW_W + 6 + RESULT;
        int x = ctx.centerX() - total / 2;

        for (ItemStack input : inputs) {
            GuideRender.slot(g, x, y + 6);
            // The item sits one pixel inside its 18-pixel slot.
            ctx.renderItem(g, input, x + 1, y + 7);
            x += SLOT + GAP;
        }
        // The last input already added GAP, so this makes the 6-pixel space counted in the total.
        x += 4;

        // With a station the arrow moves down to make room for it above.
        if (station != null && !station.isEmpty()) {
            ctx.renderItem(g, station, x + (ARROW_W - 16) / 2, y);
            GuideRender.arrowRight(g, x + (ARROW_W - 16) / 2, y + 19, -7706038);
        } else {
            GuideRender.arrowRight(g, x + (ARROW_W - 16) / 2, y + 11, -7706038);
        }
        x += ARROW_W + 6;

        GuideRender.slot(g, x, y + 2, RESULT, -7706038);
        // The 16-pixel item is inset 5 pixels to centre it in the 26-pixel result slot.
        ctx.renderItem(g, result, x + (RESULT - 16) / 2, y + 2 + (RESULT - 16) / 2);
    }

    /** The shared "recipe missing" line. */
    public static void missing(GuiGraphics g, PageContext ctx, int y, String what) {
        // Places a single text line about halfway down the row height.
        GuideRender.centered(g, ctx.font,
                Component.translatable("guide.fentarel_familiars.missing_recipe", what),
                ctx.centerX(), y + ROW_H / 2 - 4, -6936546);
    }

    /** The stack for a registry id, or empty when the id does not resolve. */
    public static ItemStack item(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        // A malformed id parses to null. An unknown id returns EMPTY rather than any registry
        // fallback, so nothing is drawn for it.
        if (rl == null || !BuiltInRegistries.ITEM.containsKey(rl)) {
            return ItemStack.EMPTY;
        }
        return new ItemStack(BuiltInRegistries.ITEM.get(rl));
    }
}
