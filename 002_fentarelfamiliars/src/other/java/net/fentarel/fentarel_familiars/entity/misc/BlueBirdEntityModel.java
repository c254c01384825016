/*
 * Maps every BlueBirdEntity to one fixed set of GeckoLib assets: a geometry file, a texture and an
 * animation file, all in the fentarel_familiars namespace. The three locations are built once as
 * static constants, so each getter returns the same instance and never reads its argument.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BlueBirdEntityModel extends GeoModel<BlueBirdEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/blue_bird.png");
    private static final ResourceLocation MODEL   = new ResourceLocation("fentarel_familiars", "geo/blue_bird.geo.json");
    /**
     * ANIMS is public, so other classes can reach it. TEXTURE and MODEL are private and can only
     * be read through the getters below.
     */
    public  static final ResourceLocation ANIMS   = new ResourceLocation("fentarel_familiars", "animations/blue_bird.animation.json");

    @Override
    public ResourceLocation getTextureResource(BlueBirdEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModelResource(BlueBirdEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(BlueBirdEntity animatable) {
        return ANIMS;
    }
}
