/*
 * Client renderer for SleepingPlague. It connects a new SleepingPlagueModel to the Iron's Spells
 * geo base renderer, then sets the shadow and adds a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingPlague;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingPlagueModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingPlagueRenderer extends GeoLivingEntityRenderer<SleepingPlague> {
    public SleepingPlagueRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingPlagueModel());
        // Radius in blocks, so the shadow disk is about 0.6 blocks wide.
        this.shadowRadius = 0.3f;
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
