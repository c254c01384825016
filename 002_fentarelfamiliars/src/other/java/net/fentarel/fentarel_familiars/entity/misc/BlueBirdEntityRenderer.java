/*
 * Draws BlueBirdEntity through Iron's Spellbooks' GeoLivingEntityRenderer, with
 * BlueBirdEntityModel supplying the assets. The constructor sets f_114477_ to 0.0F and adds
 * GeckoLib's AutoGlowingGeoLayer, which renders on top of the base model.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class BlueBirdEntityRenderer extends GeoLivingEntityRenderer<BlueBirdEntity> {
    public BlueBirdEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BlueBirdEntityModel());
        this.f_114477_ = 0.0F;
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
