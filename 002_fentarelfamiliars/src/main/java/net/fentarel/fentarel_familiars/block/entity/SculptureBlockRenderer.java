package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fentarel.fentarel_familiars.client.sculpture.SculptureRenderHelper;
import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.phys.AABB;

/**
 * Draws a placed sculpture from its block entity's data, fully finished and facing its
 * stored yaw. Nothing is drawn while the block entity has no data.
 */
public class SculptureBlockRenderer implements BlockEntityRenderer<SculptureBlockEntity> {

    public SculptureBlockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(SculptureBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        SculptureData data = blockEntity.getData();
        if (data == null) {
            return;
        }

        poseStack.pushPose();
        // Centred horizontally on the block.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // A wood amount of 0 is the fully finished look. The sculpture stands on the block's
        // bottom face.
        SculptureRenderHelper.render(data.photo(), data.woodColor(), 0.0F, data.scale(),
                blockEntity.getYaw(), partialTick, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(SculptureBlockEntity blockEntity) {
        return false;
    }

    /**
     * The box is 4 blocks across in x and z (1.5 either side) and runs from the block's bottom to
     * 4 blocks up.
     */
    @Override
    public AABB getRenderBoundingBox(SculptureBlockEntity blockEntity) {
        // The sculpture can be wider and taller than the block it stands on.
        return new AABB(blockEntity.getBlockPos()).inflate(1.5D, 0.0D, 1.5D).expandTowards(0.0D, 3.0D, 0.0D);
    }
}
