/*
 * Shows a grid of item slots, parsed from the "items" array, as FlowPage's header, with each row
 * centered on its own. Column count is the "columns" field (default 7, at least 1), further capped
 * by the number of items and by how many 20px cells fit the width. contentHeight and renderContent
 * both use columns(width), so the drawn grid matches the reserved height. An empty or wholly
 * unparsable list gives a header height of 0, and FlowPage then skips renderContent.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

/** A centered grid of item slots. */
public class ItemGridPage extends FlowPage {
    private static final int CELL = 20;

    private final List<ItemStack> stacks = new ArrayList<>();
    private final int columns;

    public ItemGridPage(JsonObject json) {
        super(json);
        for (JsonElement e : GsonHelper.getAsJsonArray(json, "items")) {
            // Items that fail to parse are skipped.
            ItemStack stack = GuideJson.optionalStack(e);
            if (stack != null) {
                stacks.add(stack);
            }
        }
        this.columns = Math.max(1, GsonHelper.getAsInt(json, "columns", 7));
    }

    public static ItemGridPage fromJson(JsonObject json) {
        return new ItemGridPage(json);
    }

    private int columns(int width) {
        // Example: with 7 columns, 10 stacks and a 120px width, min(7, 10) is 7, but 120 / 20 only
        // allows 6, so 6 columns are used. The outer max keeps at least 1 when stacks is empty.
        return Math.max(1, Math.min(Math.min(columns, stacks.size()), width / CELL));
    }

    @Override
    protected int contentHeight(Font font, int width) {
        if (stacks.isEmpty()) {
            return 0;
        }
        int cols = columns(width);
        // Ceiling division: 10 stacks in 6 columns gives (10 + 5) / 6 = 2 rows, or 40px.
        return ((stacks.size() + cols - 1) / cols) * CELL;
    }

    @Override
    protected void renderContent(GuiGraphics graphics, PageContext ctx, int top, float partialTick) {
        int cols = columns(ctx.width);
        for (int i = 0; i < stacks.size(); i++) {
            int row = i / cols;
            // For a partial last row, only its own items are centered; item 8 of 10 in 6 columns
            // is in row 1, which holds min(6, 10 - 6) = 4 items, so that row starts at centerX -
            // 40.
            int inRow = Math.min(cols, stacks.size() - row * cols);
            int rowLeft = ctx.centerX() - (inRow * CELL) / 2;
            int x = rowLeft + (i % cols) * CELL;
            int y = top + row * CELL;
            // The slot sits 1px inside the cell, the icon 1px inside the slot.
            GuideRender.slot(graphics, x + 1, y + 1);
            ctx.renderItem(graphics, stacks.get(i), x + 2, y + 2);
        }
    }
}
