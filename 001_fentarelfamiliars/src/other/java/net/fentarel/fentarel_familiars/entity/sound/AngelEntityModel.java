/*
 * Tells GeckoLib where AngelEntity's texture, geometry and animation files live. Each getter
 * ignores its argument and returns a fixed fentarel_familiars location, so every angel looks and
 * animates the same.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AngelEntityModel extends GeoModel<AngelEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/cupid_merged.png");
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/cupid.geo.json");
    /**
     * Unlike the two private locations, this one is public and reachable from outside the class.
     * The texture path above matches the one AngelEntityRenderer hard-codes.
     */
    public static final ResourceLocation ANIMS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/cupid_animation.json");

    @Override
    public ResourceLocation getTextureResource(AngelEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModelResource(AngelEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(AngelEntity animatable) {
        return ANIMS;
    }
}
