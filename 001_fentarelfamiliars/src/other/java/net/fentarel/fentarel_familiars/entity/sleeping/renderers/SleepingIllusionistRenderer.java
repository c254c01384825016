/*
 * Draws SleepingIllusionist on the client. A new SleepingIllusionistModel goes to the Iron's
 * Spells geo base renderer, followed by a small shadow and a layer for glowing texture parts.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingIllusionist;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingIllusionistModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingIllusionistRenderer extends GeoLivingEntityRenderer<SleepingIllusionist> {
    public SleepingIllusionistRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingIllusionistModel());
        this.shadowRadius = 0.3f;
        // Glowmask parts of the texture are re-rendered at full brightness, so they stay visible
        // regardless of the light level around the entity.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
