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

/**
 * The projectile is drawn as the default state of a purpur block rather than from a texture.
 */
public class PurpurBricksEntityRenderer extends EntityRenderer<PurpurBricksEntity> {

    private final BlockRenderDispatcher blockRenderer;

    public PurpurBricksEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(PurpurBricksEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // This must stay paired with the pop below, so no transform reaches the base renderer's
        // drawing.
        poseStack.m_85836_();

        // Renderizar el bloque de purpur
        blockRenderer.m_110912_(Blocks.f_50492_.m_49966_(), poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);

        Vec3 motion = entity.m_20184_();
        // 57.2957763671875 is 180/π as a float, turning the arc tangent into degrees. Pitch weighs
        // horizontal against vertical motion, offset by 90.
        float pitch = -((float) (Mth.m_14136_(motion.m_165924_(), motion.f_82480_) * 57.2957763671875) - 90);
        // Yaw comes from z and x motion, offset by 90 degrees.
        float yaw = -((float) (Mth.m_14136_(motion.f_82481_, motion.f_82479_) * 57.2957763671875) + 90);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PurpurBricksEntity entity) {
        return null;
    }
}
