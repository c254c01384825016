/*
 * Draws SleepingBard on the client. It pairs the entity with a new SleepingBardModel through the
 * Iron's Spells geo base renderer, with a small shadow and a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingBard;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingBardModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingBardRenderer extends GeoLivingEntityRenderer<SleepingBard> {
    public SleepingBardRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingBardModel());
        // Shadow radius is in blocks, so 0.3 gives a disk about 0.6 blocks across, the same value
        // every sleeping renderer here uses.
        this.shadowRadius = 0.3f;
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
