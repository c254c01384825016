// Stand-in for the author's familiars library (not available here): a text box drawn on a sheet sprite (another sprite while focused).
package net.fentarel.familiarslib.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class TexturedEditBox extends EditBox {
    private final GuiSprite normal;
    private final GuiSprite focused;

    public TexturedEditBox(Font font, int x, int y, int width, int height, Component message, GuiSprite normal, GuiSprite focused) {
        super(font, x, y, width, height, message);
        this.normal = normal;
        this.focused = focused;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        (isFocused() ? focused : normal).draw(graphics, getX(), getY(), getWidth(), getHeight());
        super.renderWidget(graphics, mouseX, mouseY, partialTick);
    }
}
