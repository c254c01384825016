/*
 * Draws soul entities through the spellbook library's GeckoLib living-entity renderer using
 * SoulEntityModel, with no ground shadow and a glow layer on top.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SoulEntityRenderer extends GeoLivingEntityRenderer<SoulEntity> {

    public SoulEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SoulEntityModel());
        this.shadowRadius = 0f;

        // Draws the model's glowmask texture at full brightness over the base pass.
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
