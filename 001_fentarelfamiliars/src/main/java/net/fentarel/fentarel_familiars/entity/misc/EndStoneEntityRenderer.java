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
 * Draws the projectile using the block model of the state below. m_5478_ returns null, and no
 * texture is looked up in this class.
 */
public class EndStoneEntityRenderer extends EntityRenderer<EndStoneEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public EndStoneEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(EndStoneEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Push the current pose onto the stack for transformations
        poseStack.m_85836_();

        BlockState state = Blocks.f_50259_.m_49966_();

        // Drawn with the light value passed in and the f_118083_ overlay.
        this.blockRenderer.m_110912_(state, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);

        Vec3 motion = entity.m_20184_();

        // Both angles are converted to degrees through 180/π, so π/2 radians becomes 90. The -90
        // and +90 shifts then move the zero point.
        float xRot = -((float) (Mth.m_14136_(motion.m_165924_(), motion.f_82480_) * (180.0F / (float) Math.PI)) - 90.0F);
        float yRot = -((float) (Mth.m_14136_(motion.f_82481_, motion.f_82479_) * (180.0F / (float) Math.PI)) + 90.0F);

        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRot));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));

        // Pop the pose from the stack, restoring the previous state
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EndStoneEntity entity) {
        return null;
    }
}
