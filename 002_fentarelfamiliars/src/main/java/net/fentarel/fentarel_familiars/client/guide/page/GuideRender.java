package net.fentarel.fentarel_familiars.client.guide.page;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Drawing helpers shared by the guide pages: centred text, item slots, arrows and separators,
 * and the cycling of an ingredient's options.
 */
public final class GuideRender {
    /** Milliseconds each option of an ingredient stays shown. */
    private static final long CYCLE_MS = 1000;
    private static final int SLOT = 18;
    private static final int SLOT_BORDER = 0xFF8A6A4A;
    private static final int SLOT_FILL = 0x40000000;

    private GuideRender() {}

    public static void centered(GuiGraphics g, Font font, Component text, int cx, int y, int argb) {
        g.drawString(font, text, cx - font.width(text) / 2, y, argb, false);
    }

    public static void centered(GuiGraphics g, Font font, FormattedCharSequence text, int cx, int y, int argb) {
        g.drawString(font, text, cx - font.width(text) / 2, y, argb, false);
    }

    /** An 18 px slot whose top-left corner is (x, y). */
    public static void slot(GuiGraphics g, int x, int y) {
        slot(g, x, y, SLOT, SLOT_BORDER);
    }

    /** A square slot of the given size with a one-pixel border. */
    public static void slot(GuiGraphics g, int x, int y, int size, int argb) {
        g.renderOutline(x, y, size, size, argb);
        g.fill(x + 1, y + 1, x + size - 1, y + size - 1, SLOT_FILL);
    }

    /** A 16 x 8 arrow pointing right: a shaft and a head narrowing to the tip. */
    public static void arrowRight(GuiGraphics g, int x, int y, int argb) {
        g.fill(x, y + 3, x + 11, y + 5, argb);
        for (int i = 0; i < 5; i++) {
            g.fill(x + 11 + i, y + i, x + 12 + i, y + 8 - i, argb);
        }
    }

    /** A one-pixel horizontal rule. */
    public static void separator(GuiGraphics g, int x, int y, int width) {
        g.hLine(x, x + width - 1, y, SLOT_BORDER);
    }

    /** The option of the ingredient to show now; EMPTY when it has none. */
    public static ItemStack cycle(Ingredient ingredient) {
        ItemStack[] options = ingredient.getItems();
        if (options.length == 0) {
            return ItemStack.EMPTY;
        }
        return options[(int) ((Util.getMillis() / CYCLE_MS) % options.length)];
    }
}
