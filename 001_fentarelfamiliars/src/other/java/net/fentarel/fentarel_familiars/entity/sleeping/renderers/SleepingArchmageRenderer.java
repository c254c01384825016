/*
 * Client renderer for SleepingArchmage. The constructor hands a new SleepingArchmageModel to the
 * Iron's Spells geo base renderer, then sets the ground shadow and adds a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingArchmage;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingArchmageModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingArchmageRenderer extends GeoLivingEntityRenderer<SleepingArchmage> {
    public SleepingArchmageRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingArchmageModel());
        this.shadowRadius = 0.3f;
        // Glowmask areas of the texture are redrawn at full brightness over the base pass, so they
        // stay lit in the dark.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
