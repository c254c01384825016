/*
 * A list of rows, each with an item icon and a label, where a left click on a row runs that row's
 * Runnable. paginate splits the rows into IndexPage chunks holding as many 18px rows as fit the
 * frame height. render and mouseClicked then work on a single chunk, placing row i at ctx.y + i *
 * 18.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * A list page of clickable icon-plus-text rows; clicking a row runs its action.
 */
public class IndexPage implements GuidePage {
    /** Height of one row. */
    public static final int ROW_H = 18;

    public record Row(ItemStack icon, Component label, Runnable action) {}

    private final List<Row> rows;

    public IndexPage(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public List<GuidePage> paginate(Font font, int width, int height) {
        // Example: a 100px frame height fits 5 rows; at least one row per page is kept even when
        // the frame is shorter than a row. An empty row list yields no pages at all.
        int perPage = Math.max(1, height / ROW_H);
        List<GuidePage> pages = new ArrayList<>();
        for (int i = 0; i < rows.size(); i += perPage) {
            // Each chunk is a subList view of this page's list, not a separate list.
            pages.add(new IndexPage(rows.subList(i, Math.min(rows.size(), i + perPage))));
        }
        return pages;
    }

    @Override
    public void render(GuiGraphics graphics, PageContext ctx, float partialTick) {
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int y = ctx.y + i * ROW_H;
            boolean hovered = ctx.isHovered(ctx.x, y, ctx.width, ROW_H);
            if (hovered) {
                graphics.fill(ctx.x - 2, y, ctx.x + ctx.width + 2, y + ROW_H, 0x22964A1E);
            }
            graphics.renderItem(row.icon(), ctx.x + 1, y + 1);
            // The label is cut to fit the width left after the 22px icon column.
            String shown = ctx.font.plainSubstrByWidth(row.label().getString(), ctx.width - 22);
            // (18 - 9) / 2 + 1 = 5px down centers a 9px text line within the row.
            graphics.drawString(ctx.font, shown, ctx.x + 22 - 1, y + (ROW_H - 9) / 2 + 1,
                    hovered ? 0xFF96281E : 0xFF4A3422, false);
        }
    }

    @Override
    public boolean mouseClicked(PageContext ctx, double mouseX, double mouseY, int button) {
        // Only the left button counts, and only inside the horizontal bounds and below the top
        // edge.
        if (button != 0 || mouseX < ctx.x || mouseX >= ctx.x + ctx.width || mouseY < ctx.y) return false;
        // Example: a click 40px below ctx.y gives 40 / 18 = 2, the third row; clicks below the
        // last row are rejected by the next check.
        int index = (int) ((mouseY - ctx.y) / ROW_H);
        if (index >= rows.size()) return false;
        rows.get(index).action().run();
        return true;
    }
}
