/*
 * Draws UltStrings4Entity with its GeckoLib model and no ground shadow. A glow layer renders the
 * model's glowmask texture at full brightness.
 */
package net.fentarel.fentarel_familiars.entity.sound.ult_strings;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class UltStrings4EntityRenderer extends GeoEntityRenderer<UltStrings4Entity> {
    public UltStrings4EntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new UltStrings4EntityModel());
        this.shadowRadius = 0.0F;
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }
}
