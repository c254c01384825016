package net.fentarel.fentarel_familiars.entity.misc;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the frozen entity as an ice block the size of its hitbox, using the block model, so no
 * texture of its own is needed.
 */
public class FrozenEntityRenderer extends EntityRenderer<FrozenEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public FrozenEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
        this.shadowRadius = 0.25F;
    }

    @Override
    public void render(FrozenEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();

        // The block model spans 0..1; scale it to the hitbox width and centre it on the entity.
        float size = entity.getBbWidth();
        poseStack.scale(size, size, size);
        poseStack.translate(-0.5F, 0.0F, -0.5F);

        BlockState state = Blocks.ICE.defaultBlockState();
        this.blockRenderer.renderSingleBlock(state, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
        super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(FrozenEntity entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
