/*
 * Maps the idol staff to its GeckoLib resources: each getter ignores the animatable passed in and
 * returns one of three constants, so every call yields the same geometry, texture or animation
 * location.
 */
package net.fentarel.fentarel_familiars.item.familiar_idol;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every staff instance uses the same fixed geometry, texture and animation paths in the
 * fentarel_familiars namespace.
 */
public class FamiliarIdolStaffModel extends GeoModel<FamiliarIdolStaff> {
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/familiar_idol.geo.json");
    /**
     * GeckoLib looks up the "orb_loop" name played by FamiliarIdolStaff's idle controller in this
     * animation file.
     */
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/familiar_idol.animation.json");
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/item/familiar_idol.png");

    @Override
    public ResourceLocation getModelResource(FamiliarIdolStaff animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(FamiliarIdolStaff animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(FamiliarIdolStaff animatable) {
        return ANIMATIONS;
    }
}
