package net.fentarel.fentarel_familiars.client.guide.page;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * What a page needs to draw itself: a font, an origin, a size, and the cursor,
 * plus the item renderers the pages are built from.
 * <p>
 * Hovers are reported through the {@link HoverSink} rather than acted on, so the
 * host screen decides what to show.
 */
public final class PageContext {
    public interface HoverSink {
        void hoverItem(ItemStack stack, List<Component> extraLines);

        void hoverText(List<Component> lines);
    }

    private final HoverSink sink;

    public final Font font;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int mouseX;
    public final int mouseY;

    public PageContext(HoverSink sink, Font font, int x, int y, int width, int height,
            int mouseX, int mouseY) {
        this.sink = sink;
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public int centerX() {
        return x + width / 2;
    }

    /**
     * Bounds are half-open: a 16-pixel box at px covers px to px+15, so two slots side by side
     * never both count as hovered.
     */
    public boolean isHovered(int px, int py, int w, int h) {
        return mouseX >= px && mouseX < px + w && mouseY >= py && mouseY < py + h;
    }

    public void tooltip(List<Component> lines) {
        sink.hoverText(lines);
    }

    /** A single item at {@code px,py}, with tooltip on hover. */
    public void renderItem(GuiGraphics g, ItemStack stack, int px, int py) {
        renderItem(g, stack, px, py, List.of());
    }

    /**
     * A single item with a tooltip on hover, with {@code extraLines} appended
     * under the item's own tooltip — for quantities, "not consumed" and other
     * facts that belong to the slot rather than the item.
     */
    public void renderItem(GuiGraphics g, ItemStack stack, int px, int py, List<Component> extraLines) {
        // An empty stack draws nothing and raises no hover.
        if (stack.isEmpty()) {
            return;
        }
        g.renderItem(stack, px, py);
        g.renderItemDecorations(font, stack, px, py);
        if (isHovered(px, py, 16, 16)) {
            // Drawn after the item at depth 200, so the translucent white highlight lies over the
            // icon.
            g.fill(px, py, px + 16, py + 16, 200, 0x50FFFFFF);
            sink.hoverItem(stack, extraLines);
        }
    }

    /** An item drawn at {@code scale} times its normal size, top-left at {@code px,py}. */
    public void renderItemScaled(GuiGraphics g, ItemStack stack, int px, int py, float scale) {
        if (stack.isEmpty()) {
            return;
        }
        g.pose().pushPose();
        // Translating before scaling keeps px,py as the top-left corner at any scale; popPose
        // restores the pose so later drawing is unaffected.
        g.pose().translate(px, py, 0);
        g.pose().scale(scale, scale, 1);
        g.renderItem(stack, 0, 0);
        g.pose().popPose();
        // The hover box follows the drawn size: scale 2 gives 32 pixels, 0.75 gives 12. Scaled
        // items get no decorations and no highlight.
        int size = Math.round(16 * scale);
        if (isHovered(px, py, size, size)) {
            sink.hoverItem(stack, List.of());
        }
    }

    /** An ingredient as a slot: cycles through its options and shows a count above one. */
    public void renderIngredient(GuiGraphics g, Ingredient ingredient, int px, int py,
            int count, List<Component> extraLines) {
        ItemStack stack = GuideRender.cycle(ingredient);
        // A count of one or less keeps the cycled stack as it is; larger counts go on a copy so
        // the count overlay shows.
        if (count > 1) {
            stack = stack.copyWithCount(count);
        }
        renderItem(g, stack, px, py, extraLines);
    }
}
