/*
 * Client renderer for SleepingSummoner. It binds a new SleepingSummonerModel to the Iron's Spells
 * geo renderer base, sets a 0.3-block shadow and adds a glow layer.
 */
package net.fentarel.fentarel_familiars.entity.sleeping.renderers;

import io.redspace.ironsspellbooks.render.GeoLivingEntityRenderer;

import net.fentarel.fentarel_familiars.entity.sleeping.SleepingSummoner;
import net.fentarel.fentarel_familiars.entity.sleeping.models.SleepingSummonerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class SleepingSummonerRenderer extends GeoLivingEntityRenderer<SleepingSummoner> {
    public SleepingSummonerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SleepingSummonerModel());
        this.shadowRadius = 0.3f;
        // The layer renders the glowmask texture fullbright over the normal model, so glowing
        // details stay lit in darkness.
        this.addRenderLayer(new AutoGlowingGeoLayer(this));
    }

}
