package net.fentarel.fentarel_familiars.entity.misc;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Projectile;

/**
 * Draws a fire projectile as a full-bright flame sprite that always faces the camera. The same
 * renderer serves the Hiken fireball and the dragon circle; only the size passed in differs.
 */
public class HikenEntityRenderer extends EntityRenderer<Projectile> {
    private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/item/fire_charge.png");
    private static final RenderType RENDER_TYPE = RenderType.entityCutoutNoCull(TEXTURE);

    private final float scale;

    public HikenEntityRenderer(EntityRendererProvider.Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    @Override
    public void render(Projectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        // Lift the sprite to the middle of the entity, then turn it towards the camera and size it.
        poseStack.translate(0.0F, entity.getBbHeight() / 2.0F, 0.0F);
        poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
        poseStack.scale(scale, scale, scale);

        PoseStack.Pose pose = poseStack.last();
        VertexConsumer consumer = bufferSource.getBuffer(RENDER_TYPE);
        // A unit quad centred on the origin, drawn full-bright since it is fire.
        vertex(consumer, pose, -0.5F, -0.5F, 0, 1);
        vertex(consumer, pose, 0.5F, -0.5F, 1, 1);
        vertex(consumer, pose, 0.5F, 0.5F, 1, 0);
        vertex(consumer, pose, -0.5F, 0.5F, 0, 0);
        poseStack.popPose();

        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    private static void vertex(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float u, float v) {
        consumer.addVertex(pose, x, y, 0.0F)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(Projectile entity) {
        return TEXTURE;
    }
}
