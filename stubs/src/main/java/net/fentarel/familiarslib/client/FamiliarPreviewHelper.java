// Stand-in for the author's familiars library (not available here): places a familiar preview inside a GUI box (scale fitted to the box, spun by an angle).
package net.fentarel.familiarslib.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public final class FamiliarPreviewHelper {
    /** Where in the box the entity's feet go. */
    public enum Anchor {
        CENTER,
        BOTTOM
    }

    /** The box-fitted placement computed for the last preview (position of the feet and scale). */
    public record Placement(float x, float y, float scale, float yaw) {
    }

    private FamiliarPreviewHelper() {
    }

    /** Computes where and how big the entity is drawn in the box; drawing the model itself is the renderer's part (nothing here). */
    public static Placement renderInBox(GuiGraphics graphics, LivingEntity entity, int x1, int y1, int x2, int y2,
                                        float maxScale, float spin, Anchor anchor) {
        float boxW = x2 - x1;
        float boxH = y2 - y1;
        float size = Math.max(entity.getBbWidth(), entity.getBbHeight());
        float scale = size <= 0 ? maxScale : Math.min(maxScale, Math.min(boxW, boxH) / size * 0.8F);
        float x = x1 + boxW / 2F;
        float y = anchor == Anchor.CENTER ? y1 + boxH / 2F + entity.getBbHeight() * scale / 2F : y2;
        return new Placement(x, y, scale, (float) Math.toDegrees(spin));
    }
}
