// Stand-in for the author's familiars library (not available here): draws a photo in a frame (rendering does nothing here).
package net.fentarel.familiarslib.client.photo;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.minecraft.client.renderer.MultiBufferSource;

public final class PhotoFrameRenderer {
    private PhotoFrameRenderer() {
    }

    public static void drawPhoto(FamiliarPhoto photo, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float size) {
    }
}
