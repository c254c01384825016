/*
 * Draws the purpur pillar projectile as a purpur pillar block aligned with its flight. render
 * saves the pose, turns it by yaw and pitch derived from the entity's motion, draws the block in
 * that turned pose, restores the pose and then passes on to the base renderer.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class PurpurPilarEntityRenderer extends EntityRenderer<PurpurPilarEntity> {

    /**
     * Fetched from the provider context once in the constructor and reused on every frame.
     */
    private final BlockRenderDispatcher blockRenderer;

    public PurpurPilarEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(PurpurPilarEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The matching popPose removes the rotations before super.render runs.
        poseStack.pushPose();

        Vec3 motion = entity.getDeltaMovement();
        // Mth.RAD_TO_DEG turns the arc tangent into degrees. Pitch weighs
        // horizontal against vertical motion, offset by 90.
        float pitch = -((float) (Mth.atan2(motion.horizontalDistance(), motion.y) * Mth.RAD_TO_DEG) - 90);
        // For motion (0, 0, 1), atan2(1, 0) is 90 degrees so pitch is 0, and atan2(1, 0) is 90 so
        // yaw is -180; motion (0, -1, 0) gives pitch -90.
        float yaw = -((float) (Mth.atan2(motion.z, motion.x) * Mth.RAD_TO_DEG) + 90);
        // The rotations precede the block draw, and renderSingleBlock draws the cube from the pose
        // origin to (1, 1, 1), so the pillar turns about that corner.
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));

        // Renderizar el bloque del pilar de purpur
        blockRenderer.renderSingleBlock(Blocks.PURPUR_PILLAR.defaultBlockState(), poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();

        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(PurpurPilarEntity entity) {
        // Returns null; render takes this projectile's look from a block state, not from a texture
        // location.
        return null;
    }
}
