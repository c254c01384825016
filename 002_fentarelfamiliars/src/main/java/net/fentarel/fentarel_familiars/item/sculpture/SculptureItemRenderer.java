/*
 * Draws the sculpture item. In GUI slots it first tries to draw the photo as a flat textured quad.
 * If there is no photo texture, or the item is shown anywhere else, it draws the 3D model through
 * SculptureRenderHelper instead. Both paths fit their content into the unit item space using FIT.
 */
package net.fentarel.fentarel_familiars.item.sculpture;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fentarel.fentarel_familiars.client.sculpture.SculptureRenderHelper;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.familiarslib.client.photo.PhotoTextures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * The sculpture as an item. In GUI slots it shows its photo when a texture is available,
 * otherwise it is rendered as the 3D model.
 */
public class SculptureItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Fraction of the unit item square taken up by the image's longer side, or by the model's
     * biggest dimension.
     */
    private static final float FIT = 0.9f;

    public SculptureItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                             MultiBufferSource buffer, int packedLight, int packedOverlay) {
        SculptureData data = stack.get(DataComponentRegistry.SCULPTURE.get());
        if (data == null) return;

        // Because of short-circuit evaluation, renderImage runs only in the GUI context, and a
        // false result falls through to the model.
        if (context != ItemDisplayContext.GUI || !renderImage(data, poseStack, buffer, packedLight)) {
            renderModel(data, poseStack, buffer, packedLight);
        }
    }

    /**
     * Draws the photo as a plane, aspect preserved within the slot square.
     *
     * @return false when no photo texture is available, so the model is drawn instead.
     */
    private boolean renderImage(SculptureData data, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        PhotoTextures.PhotoTexture texture = PhotoTextures.get(data.photo());
        if (texture == null || texture.isEmpty()) return false;

        // Example: a 200×100 texture has aspect 2, giving a width of 0.9 and a height of 0.45. The
        // quad then spans x 0.05–0.95 and y 0.275–0.725, centered in the slot.
        float aspect = (float) texture.width() / texture.height();
        float width = aspect >= 1f ? FIT : FIT * aspect;
        float height = aspect >= 1f ? FIT / aspect : FIT;

        float x0 = 0.5f - width / 2f;
        float x1 = 0.5f + width / 2f;
        float y0 = 0.5f - height / 2f;
        float y1 = 0.5f + height / 2f;

        VertexConsumer quad = buffer.getBuffer(RenderType.entityCutoutNoCull(texture.id()));
        PoseStack.Pose pose = poseStack.last();
        // The top edge (y1) takes v=0 because texture v grows downward, which keeps the photo
        // upright.
        vertex(quad, pose, x0, y1, 0f, 0f, packedLight);
        vertex(quad, pose, x0, y0, 0f, 1f, packedLight);
        vertex(quad, pose, x1, y0, 1f, 1f, packedLight);
        vertex(quad, pose, x1, y1, 1f, 0f, packedLight);
        return true;
    }

    private static void vertex(VertexConsumer quad, PoseStack.Pose pose,
                               float x, float y, float u, float v, int packedLight) {
        // The quad sits at z 0.5, untinted (color -1), with its normal facing +Z toward the
        // viewer.
        quad.addVertex(pose, x, y, 0.5f)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(packedLight)
                .setNormal(pose, 0, 0, 1);
    }

    private void renderModel(SculptureData data, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The sculpture's own scale is ignored here; the base size is shrunk so its biggest()
        // dimension becomes FIT. For example, a biggest() of 2 gives a scale of 0.45.
        float scale = FIT / data.baseSize().biggest();

        poseStack.pushPose();

        // Lowers the model by half its scaled base height to center it vertically. With a base
        // height of 2 and a scale of 0.45, y becomes 0.05.
        poseStack.translate(0.5, 0.5 - (data.baseHeight() * scale) * 0.5, 0.5);

        float time = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        SculptureRenderHelper.render(data.photo(), data.woodColor(), 0.0f, scale, 0.0f, time,
                poseStack, buffer, packedLight);

        // Restores the pose pushed above, so the translation does not leak into later item
        // rendering.
        poseStack.popPose();
    }
}
