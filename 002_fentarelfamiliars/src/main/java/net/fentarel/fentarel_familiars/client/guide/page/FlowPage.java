package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.jetbrains.annotations.Nullable;

/**
 * Text-derived pages: an optional centered title, an optional page-specific header
 * ({@link #contentHeight} / {@link #renderContent}, an image or a crafting grid), then the text
 * body wrapped to the width. When the body will not fit below the header it continues on
 * full-height pages so one over-long entry never silently drops text.
 */
public abstract class FlowPage implements GuidePage {
    private static final int TITLE_H = 16;
    private static final int CONTENT_GAP = 4;

    /** May be filled in later via {@link #setDefaultTitle}. */
    private @Nullable Component title;
    private final @Nullable Component text;

    protected FlowPage(@Nullable Component title, @Nullable Component text) {
        this.title = title;
        this.text = text;
    }

    protected FlowPage(JsonObject json) {
        this(GuideJson.text(json, "title"), GuideJson.text(json, "text"));
    }

    protected @Nullable Component title() {
        return title;
    }

    protected boolean hasText() {
        return text != null;
    }

    /** Height of the page-specific header (0 = none). */
    protected int contentHeight(Font font, int width) {
        return 0;
    }

    /**
     * This page's header height for the space left of the page, letting a page look ahead.
     * {@link ImagePage} overrides it to fit its image.
     */
    protected int contentHeight(Font font, int width, int available) {
        return contentHeight(font, width);
    }

    /** Draws the header block at the content top; it never covers the text body. */
    protected void renderContent(GuiGraphics graphics, PageContext ctx, int top, float partialTick) {
    }

    public void setDefaultTitle(Component defaultTitle) {
        // An explicit title from JSON always wins over the default.
        if (title == null) {
            title = defaultTitle;
        }
    }

    @Override
    public final void render(GuiGraphics graphics, PageContext ctx, float partialTick) {
        // Only the first chunk is drawn here; overflow text shows only to callers that paginate.
        paginate(ctx.font, ctx.width, ctx.height).getFirst().render(graphics, ctx, partialTick);
    }

    @Override
    public final List<GuidePage> paginate(Font font, int width, int height) {
        int titleH = title != null ? TITLE_H : 0;
        // The header sees the height left under the title, so a look-ahead page like ImagePage can
        // shrink to fit.
        int content = contentHeight(font, width, height - titleH);
        // The gap is added only when a header exists; a title alone gets none.
        int head = titleH + (content > 0 ? content + CONTENT_GAP : 0);

        List<FormattedCharSequence> lines = text == null ? List.of() : font.split(text, width);
        List<GuidePage> pages = new ArrayList<>();
        // Lines are 10px. This can be 0 when the header fills the page, leaving the first page
        // with no text and all of it on continuation pages.
        int firstCapacity = Math.max(0, (height - head) / 10);
        // At least one line per page so the loop always advances, even when the height is under
        // 10.
        int restCapacity = Math.max(1, height / 10);
        int end = Math.min(lines.size(), firstCapacity);
        // The first chunk always exists, even with no text, because it carries the title and
        // header.
        pages.add(new Laid(this, lines.subList(0, end)));
        while (end < lines.size()) {
            int start = end;
            end = Math.min(lines.size(), start + restCapacity);
            pages.add(new Laid(null, lines.subList(start, end)));
        }
        return pages;
    }

    private int renderHead(GuiGraphics graphics, PageContext ctx, float partialTick) {
        int y = ctx.y;
        if (title != null) {
            GuideRender.centered(graphics, ctx.font, title, ctx.centerX(), y + 1, 0xFF5A2A14);
            GuideRender.separator(graphics, ctx.x, y + TITLE_H - 5, ctx.width);
            y += TITLE_H;
        }
        // This matches the height - titleH that paginate passed, since y has moved down by the
        // title already.
        int content = contentHeight(ctx.font, ctx.width, ctx.y + ctx.height - y);
        if (content > 0) {
            renderContent(graphics, ctx, y, partialTick);
            y += content + CONTENT_GAP;
        }
        return y;
    }

    /**
     * One page of laid-out output; when it owns a head, the text flows below the header.
     */
    private record Laid(@Nullable FlowPage head, List<FormattedCharSequence> lines) implements GuidePage {
        @Override
        public void render(GuiGraphics graphics, PageContext ctx, float partialTick) {
            int y = head != null ? head.renderHead(graphics, ctx, partialTick) : ctx.y;
            for (FormattedCharSequence line : lines) {
                graphics.drawString(ctx.font, line, ctx.x, y, 0xFF4A3422, false);
                y += 10;
            }
        }
    }
}
