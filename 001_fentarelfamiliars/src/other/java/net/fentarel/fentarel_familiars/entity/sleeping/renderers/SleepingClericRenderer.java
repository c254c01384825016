/*
 * Client renderer for SleepingCleric. It wires a fresh SleepingClericModel into the Iron's Spells
 * geo base renderer, then sets a small shadow and a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingCleric;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingClericModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingClericRenderer extends GeoLivingEntityRenderer<SleepingCleric> {
    public SleepingClericRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingClericModel());
        this.shadowRadius = 0.3f;
        // The glow layer renders the glowmask texture at full brightness after the main model, so
        // those parts ignore world lighting.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
