/*
 * Renders AngelEntity with AngelEntityModel through GeckoLib's entity renderer. It draws no ground
 * shadow, adds a glow layer and uses a translucent render type, so the texture's alpha blends.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class AngelEntityRenderer extends GeoEntityRenderer<AngelEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/cupid_merged.png");

    public AngelEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new AngelEntityModel());

        // A radius of zero means no shadow is drawn under the entity.
        this.shadowRadius = 0f;

        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

    @Override
    public RenderType getRenderType(AngelEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.entityTranslucent(TEXTURE);
    }

}
