/*
 * Parses a JSON grid of character rows and a one-character legend into tiles, then draws them as a
 * framed grid of squares centred on the page. The constructor fills pattern and key and fixes the
 * column count from the longest row. tile() turns the available width into a square size, and both
 * contentHeight and renderContent use it, so the reserved height matches what is drawn. Characters
 * with no legend entry draw as empty squares, and positions past the end of a short row are read
 * as '.'.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * A character grid with a legend. {@code pattern} is a list of rows (shorter rows
 * are padded with empty tiles); {@code key} maps a character to a stack, a flat
 * {@code "#xxxxxx"} colour with an optional hover label, or nothing.
 */
public class LayoutPage extends FlowPage {
    /**
     * A tile with a stack draws that item; otherwise color is an opaque ARGB fill and label an
     * optional hover line.
     */
    private record Tile(@Nullable ItemStack stack, int color, @Nullable Component label) {}

    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, Tile> key = new HashMap<>();
    private final int columns;

    public LayoutPage(JsonObject json) {
        super(json);
        for (JsonElement element : GsonHelper.getAsJsonArray(json, "pattern")) {
            pattern.add(element.getAsString());
        }
        if (pattern.isEmpty()) {
            throw new JsonParseException("Empty pattern");
        }
        // The grid width in tiles is the longest row, e.g. rows "ab" and "abcd" give 4; the empty
        // check above means orElse is never reached.
        columns = pattern.stream().mapToInt(String::length).max().orElse(1);

        JsonObject keys = GsonHelper.getAsJsonObject(json, "key", new JsonObject());
        for (Map.Entry<String, JsonElement> entry : keys.entrySet()) {
            // Tiles are looked up by a single char, so longer or empty keys are rejected.
            if (entry.getKey().length() != 1) {
                throw new JsonParseException("Layout keys must be one character");
            }
            JsonElement value = entry.getValue();

            // An object carrying "color" becomes a flat tile; anything else goes through
            // optionalStack, and a null result leaves the character unmapped.
            if (value.isJsonObject() && value.getAsJsonObject().has("color")) {
                JsonObject obj = value.getAsJsonObject();
                // The '#' is stripped and the hex parsed, then the alpha is forced opaque, e.g.
                // "#336699" becomes 0xFF336699; non-hex text throws NumberFormatException.
                int color = 0xFF000000 | Integer.parseInt(GsonHelper.getAsString(obj, "color")
                        .replace("#", ""), 16);
                key.put(entry.getKey().charAt(0), new Tile(null, color, GuideJson.text(obj, "label")));
            } else {
                ItemStack stack = GuideJson.optionalStack(value);
                if (stack != null) {
                    key.put(entry.getKey().charAt(0), new Tile(stack, 0, null));
                }
            }
        }
    }

    public static LayoutPage fromJson(JsonObject json) {
        return new LayoutPage(json);
    }

    /** Tile size: the width split across the columns, clamped between 8 and 18 pixels. */
    private int tile(int width) {
        // With a width of 120, 10 columns give 12, 4 columns give 30 clamped to 18, and 20 columns
        // give 6 raised to 8.
        return Math.max(8, Math.min(18, width / columns));
    }

    @Override
    protected int contentHeight(Font font, int width) {
        // The extra 2 covers the one-pixel border drawn above and below the rows.
        return pattern.size() * tile(width) + 2;
    }

    @Override
    protected void renderContent(GuiGraphics g, PageContext ctx, int top, float partialTick) {
        final int EMPTY = -1648978, FRAME = -2965868;
        int t = tile(ctx.width);
        int left = ctx.centerX() - (columns * t) / 2;

        // The backdrop extends one pixel beyond the tiles on every side to form the outer border.
        g.fill(left - 1, top, left + columns * t + 1, top + pattern.size() * t + 2, -6916006);

        for (int row = 0; row < pattern.size(); row++) {
            String line = pattern.get(row);
            for (int col = 0; col < columns; col++) {
                int x = left + col * t;
                int y = top + 1 + row * t;
                char c = col < line.length() ? line.charAt(col) : '.';
                Tile tile = key.get(c);

                // The tile is filled in the frame colour first, and then the fill below is one
                // pixel smaller, so the right and bottom edges stay in the frame colour.
                g.fill(x, y, x + t, y + t, FRAME);
                g.fill(x, y, x + t - 1, y + t - 1, tile != null && tile.stack() == null
                        ? tile.color() : EMPTY);

                if (tile == null) {
                    continue;
                }
                if (tile.stack() != null) {
                    // Items are 16 pixels. An 18-pixel tile centres the item with pad 1, and a
                    // smaller tile scales it by t/16 from the tile corner, e.g. half size at 8.
                    int pad = (t - 16) / 2;
                    if (t >= 16) {
                        ctx.renderItem(g, tile.stack(), x + pad, y + pad);
                    } else {
                        ctx.renderItemScaled(g, tile.stack(), x, y, t / 16f);
                    }
                } else if (tile.label() != null && ctx.isHovered(x, y, t, t)) {
                    ctx.tooltip(List.of(tile.label()));
                }
            }
        }
    }
}
