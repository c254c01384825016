/*
 * Client renderer for DragonEggEntity. It draws the default dragon egg block state through a block
 * render dispatcher instead of an entity model, then calls the base EntityRenderer.render. The
 * dispatcher comes from the provider context at construction.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the projectile using the block model of the state below. getTextureLocation returns null, and no
 * texture is looked up in this class.
 */
public class DragonEggEntityRenderer extends EntityRenderer<DragonEggEntity> {
    /**
     * Obtained once from the context and reused on every frame.
     */
    private final BlockRenderDispatcher blockRenderer;

    public DragonEggEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(DragonEggEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Paired with the popPose below; an unmatched push would leave this entity's pose changes
        // on the stack for later renders.
        poseStack.pushPose();

        // The same default block state is drawn every frame, whatever the projectile's state.
        BlockState state = Blocks.DRAGON_EGG.defaultBlockState();

        // Drawn with the light value passed in and the NO_OVERLAY overlay.
        this.blockRenderer.renderSingleBlock(state, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);

        Vec3 motion = entity.getDeltaMovement();

        float xRot = -((float) (Mth.atan2(motion.horizontalDistance(), motion.y) * (180.0F / (float) Math.PI)) - 90.0F);
        float yRot = -((float) (Mth.atan2(motion.z, motion.x) * (180.0F / (float) Math.PI)) + 90.0F);

        poseStack.mulPose(Axis.YP.rotationDegrees(yRot));
        poseStack.mulPose(Axis.XP.rotationDegrees(xRot));

        poseStack.popPose();
        // Runs after the pop, so the base renderer gets the pose stack as it was passed in.
        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(DragonEggEntity entity) {
        return null;
    }
}
