/*
 * Renders SleepingNecromancer through the Iron's Spells geo base renderer with a new
 * SleepingNecromancerModel. It also sets a 0.3-block shadow and adds a fullbright glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingNecromancer;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingNecromancerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingNecromancerRenderer extends GeoLivingEntityRenderer<SleepingNecromancer> {
    public SleepingNecromancerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingNecromancerModel());
        this.shadowRadius = 0.3f;
        // The glow layer paints the glowmask texture at full brightness over the lit model,
        // keeping those parts bright at night.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
