/*
 * Renders SleepingDruid by giving a new SleepingDruidModel to the Iron's Spells geo renderer base.
 * It also sets a 0.3-block shadow radius and adds an emissive glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingDruid;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingDruidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingDruidRenderer extends GeoLivingEntityRenderer<SleepingDruid> {
    public SleepingDruidRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingDruidModel());
        this.shadowRadius = 0.3f;
        // The glow layer is added after the shadow is set. It draws glowmask texture areas
        // fullbright on top of the normally lit model.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
