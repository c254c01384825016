package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One item, pinned in the middle of the page and drawn at twice its normal size,
 * with its name underneath unless the title already says it.
 */
public class SpotlightPage extends FlowPage {
    private static final int ICON = 32;
    /**
     * The frame is 38 pixels: the 32-pixel icon plus 3 on each side.
     */
    private static final int FRAME = ICON + 6;
    private static final int MARGIN_TOP = 6;
    private static final int MARGIN_BOTTOM = 6;

    private final ItemStack stack;

    public SpotlightPage(JsonObject json) {
        super(json);
        stack = GuideJson.stack(json, "item");
    }

    public static SpotlightPage fromJson(JsonObject json) {
        return new SpotlightPage(json);
    }

    private boolean showName() {
        // When the page title already names the item, the name is not repeated.
        return title() == null || !title().getString().equals(stack.getHoverName().getString());
    }

    @Override
    protected int contentHeight(Font font, int width) {
        // The extra 12 pixels are the name line.
        return MARGIN_TOP + FRAME + MARGIN_BOTTOM + (showName() ? 12 : 0);
    }

    @Override
    protected void renderContent(GuiGraphics g, PageContext ctx, int top, float partialTick) {
        int fx = ctx.centerX() - FRAME / 2;
        int fy = top + MARGIN_TOP;
        GuideRender.slot(g, fx, fy, FRAME, -6916006);
        // ICON / 16 gives a scale of 2; the hover box grows to 32 pixels with it.
        ctx.renderItemScaled(g, stack, fx + (FRAME - ICON) / 2, fy + (FRAME - ICON) / 2, ICON / 16f);

        if (showName()) {
            GuideRender.centered(g, ctx.font, stack.getHoverName(), ctx.centerX(),
                    fy + FRAME + MARGIN_BOTTOM, -10868204);
        }
    }

    @Override
    public void collectItems(Consumer<Item> out) {
        // The spotlighted item is reported even when its stack is empty.
        out.accept(stack.getItem());
    }
}
