/*
 * Draws a texture as FlowPage's header, scaled uniformly to fit both the frame width and the
 * height left below the title. The page reads "image" (required), "width" and "height" as the
 * texture's pixel size (default 256), "border" (default true) and "center" (default false).
 * Because it overrides the three-argument contentHeight, the reserved height comes from the space
 * actually remaining. When "center" is set and the page has no text, the header claims all
 * remaining space and the image sits in its vertical middle.
 */
package net.fentarel.fentarel_familiars.client.guide.page;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/** Draws a texture, scaled down to fit the frame. */
public class ImagePage extends FlowPage {
    private static final int FRAME = 2;

    private final ResourceLocation image;
    private final int texWidth;
    private final int texHeight;
    private final boolean border;
    private final boolean center;

    public ImagePage(JsonObject json) {
        super(json);
        this.image = GuideJson.id(json, "image");
        this.texWidth = GsonHelper.getAsInt(json, "width", 256);
        this.texHeight = GsonHelper.getAsInt(json, "height", 256);
        this.border = GsonHelper.getAsBoolean(json, "border", true);
        this.center = GsonHelper.getAsBoolean(json, "center", false);
    }

    public static ImagePage fromJson(JsonObject json) {
        return new ImagePage(json);
    }

    /** A text-free page may center its image vertically. */
    private boolean centered() {
        return center && !hasText();
    }

    /** The single global scale that fits the texture plus frame into the available area, never upscaling. */
    private float scale(int width, int available) {
        float byWidth = (float) (width - 2 * FRAME) / texWidth;
        float byHeight = (float) (available - 2 * FRAME) / texHeight;
        // Example: for a 120px width, 150px available and a 256x256 texture, byWidth is 116/256 ≈
        // 0.45 and byHeight is 146/256 ≈ 0.57, so the scale is 0.45 and the image is drawn about
        // 116px square. The 0.01 floor keeps the scale positive when the space is no larger than
        // the frame.
        return Math.max(0.01F, Math.min(1.0F, Math.min(byWidth, byHeight)));
    }

    private int drawWidth(int width, int available) {
        return Math.round(texWidth * scale(width, available));
    }

    private int drawHeight(int width, int available) {
        return Math.round(texHeight * scale(width, available));
    }

    @Override
    protected int contentHeight(Font font, int width, int available) {
        if (centered()) {
            // With no text below, the header can take every remaining pixel.
            return available;
        }
        return drawHeight(width, available) + 2 * FRAME;
    }

    @Override
    protected void renderContent(GuiGraphics graphics, PageContext ctx, int top, float partialTick) {
        // This is the same remaining height that renderHead passed to contentHeight, so the drawn
        // size matches the reserved size.
        int available = ctx.y + ctx.height - top;
        int w = drawWidth(ctx.width, available);
        int h = drawHeight(ctx.width, available);
        int x = ctx.centerX() - w / 2;
        // A centered image sits in the middle of the available area; otherwise it hangs under the header.
        int y = top;
        if (centered()) {
            // Example: 200px available and an image 116px tall with a 4px frame gives y = top +
            // (200 - 120) / 2 = top + 40.
            y = top + (available - (h + 2 * FRAME)) / 2;
        }
        if (border) {
            // The backing rectangle extends FRAME pixels past the image on every side; the image
            // itself starts FRAME pixels below y.
            graphics.fill(x - FRAME, y, x + w + FRAME, y + h + 2 * FRAME, 0xFF96785A);
        }
        RenderSystem.enableBlend();
        // The whole texture region (texWidth x texHeight from 0,0) is stretched into w x h, with
        // blending enabled so transparent pixels show the page beneath.
        graphics.blit(image, x, y + FRAME, w, h, 0.0F, 0.0F, texWidth, texHeight, texWidth, texHeight);
        RenderSystem.disableBlend();
    }
}
