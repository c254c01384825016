// Stand-in for Iron's Spells 'n Spellbooks (not available here): draws a portal quad of a given type (draws nothing here).
package io.redspace.ironsspellbooks.entity.spells.portal;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;

public class PortalRenderer {
    public record PortalType() {
    }

    public static final PortalType NORMAL = new PortalType();

    public static void renderPortal(PortalType type, PoseStack poseStack, MultiBufferSource bufferSource, int age, float partialTick, boolean glow, int color) {
    }
}
