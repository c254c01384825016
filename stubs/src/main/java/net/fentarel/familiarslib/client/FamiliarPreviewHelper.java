// Stand-in for the author's familiars library (not available here): draws a familiar preview inside a GUI box.
package net.fentarel.familiarslib.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class FamiliarPreviewHelper {
    /** Where in the box the entity's feet go. */
    public enum Anchor {
        CENTER
    }

    private FamiliarPreviewHelper() {
    }

    /** Draws the entity fitted to the box and spun by the angle; drawing the model is the renderer's part (nothing here). */
    public static void renderInBox(GuiGraphics graphics, LivingEntity entity, int x1, int y1, int x2, int y2,
                                   float maxScale, float spin, Anchor anchor) {
    }
}
