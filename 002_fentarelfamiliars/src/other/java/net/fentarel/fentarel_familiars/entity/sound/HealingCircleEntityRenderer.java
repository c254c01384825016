/*
 * Draws the healing circle with its GeckoLib model, zeroes the inherited f_114477_ value, and adds
 * GeckoLib's auto-glowing layer on top.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class HealingCircleEntityRenderer extends GeoEntityRenderer<HealingCircleEntity> {

    public HealingCircleEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HealingCircleEntityModel());
        this.f_114477_ = 0f;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
