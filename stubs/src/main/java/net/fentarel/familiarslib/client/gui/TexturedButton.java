// Stand-in for the author's familiars library (not available here): a button drawn from sheet sprites (normal, highlighted, inactive) with a centred label.
package net.fentarel.familiarslib.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TexturedButton extends Button {
    /** The three looks of a textured button. */
    public record Sprites(GuiSprite normal, GuiSprite highlighted, GuiSprite inactive) {
        public GuiSprite get(boolean active, boolean highlighted) {
            return !active ? inactive : highlighted ? this.highlighted : normal;
        }
    }

    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFF;

    private final Sprites sprites;
    private final int textColor;

    public TexturedButton(int x, int y, int width, int height, Component message, Sprites sprites, OnPress onPress) {
        this(x, y, width, height, message, sprites, DEFAULT_TEXT_COLOR, onPress);
    }

    public TexturedButton(int x, int y, int width, int height, Component message, Sprites sprites, int textColor, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.sprites = sprites;
        this.textColor = textColor;
    }

    /** Hovered or focused, the state in which a widget shows its highlighted look. */
    public static boolean isHighlighted(AbstractWidget widget) {
        return widget.isHoveredOrFocused();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        sprites.get(active, isHighlighted(this)).draw(graphics, getX(), getY(), getWidth(), getHeight());
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, active ? textColor : 0xA0A0A0);
    }
}
