// Stand-in for the author's familiars library (not available here): a region of a GUI texture sheet that can be drawn (stretched to a size when asked).
package net.fentarel.familiarslib.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record GuiSprite(ResourceLocation texture, int u, int v, int width, int height, int sheetWidth, int sheetHeight) {
    /** The whole sheet as a sprite. */
    public static GuiSprite sheet(ResourceLocation texture, int sheetWidth, int sheetHeight) {
        return new GuiSprite(texture, 0, 0, sheetWidth, sheetHeight, sheetWidth, sheetHeight);
    }

    /** A region of this sprite's sheet, in sheet pixels. */
    public GuiSprite at(int u, int v, int width, int height) {
        return new GuiSprite(texture, u, v, width, height, sheetWidth, sheetHeight);
    }

    public void draw(GuiGraphics graphics, int x, int y) {
        draw(graphics, x, y, width, height);
    }

    public void draw(GuiGraphics graphics, int x, int y, int drawWidth, int drawHeight) {
        graphics.blit(texture, x, y, drawWidth, drawHeight, u, v, width, height, sheetWidth, sheetHeight);
    }
}
