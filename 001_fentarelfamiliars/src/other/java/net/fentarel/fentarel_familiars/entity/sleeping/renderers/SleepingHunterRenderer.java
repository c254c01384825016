/*
 * Client renderer for SleepingHunter. It binds a new SleepingHunterModel to the Iron's Spells geo
 * base renderer, then sets its ground shadow and adds a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingHunter;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingHunterModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingHunterRenderer extends GeoLivingEntityRenderer<SleepingHunter> {
    public SleepingHunterRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingHunterModel());
        // The radius is in blocks, giving a shadow about 0.6 blocks wide under the entity.
        this.shadowRadius = 0.3f;
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
