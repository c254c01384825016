/*
 * Client renderer for SleepingMage. The constructor passes a fresh SleepingMageModel to the Iron's
 * Spells geo base renderer, sets a small shadow and stacks a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingMage;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingMageModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingMageRenderer extends GeoLivingEntityRenderer<SleepingMage> {
    public SleepingMageRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingMageModel());
        // Shadow radius is measured in blocks; 0.3 yields a disk about 0.6 blocks across.
        this.shadowRadius = 0.3f;
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
