/*
 * Draws SleepingScorcher on the client. It hands a fresh SleepingScorcherModel to the Iron's
 * Spells geo base renderer, with a small ground shadow and a glow layer on top.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingScorcher;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingScorcherModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingScorcherRenderer extends GeoLivingEntityRenderer<SleepingScorcher> {
    public SleepingScorcherRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingScorcherModel());
        this.shadowRadius = 0.3f;
        // Glowmask texture areas are drawn again at full brightness after the base pass, so they
        // do not darken with world lighting.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
