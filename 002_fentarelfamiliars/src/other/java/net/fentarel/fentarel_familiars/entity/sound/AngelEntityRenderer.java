/*
 * Renders AngelEntity through GeckoLib, with AngelEntityModel supplying the assets. The
 * constructor sets f_114477_ to 0.0F and adds an AutoGlowingGeoLayer over the base pass.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class AngelEntityRenderer extends GeoEntityRenderer<AngelEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/cupid_merged.png");

    public AngelEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new AngelEntityModel());
        this.f_114477_ = 0.0F;
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    public RenderType getRenderType(AngelEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture argument and always builds the render type from its own TEXTURE
        // constant. That constant currently matches AngelEntityModel's path, but if only the
        // model's texture is changed, this still draws with cupid_merged.png.
        return RenderType.m_110473_(TEXTURE);
    }

}
