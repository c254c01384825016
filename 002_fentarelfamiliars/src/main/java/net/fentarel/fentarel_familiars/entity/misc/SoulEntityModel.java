/*
 * Supplies GeckoLib with one fixed texture, geometry file and animation file for every soul
 * entity, whatever its state, so changing a path here changes how all soul entities render. ANIMS
 * is public, so code outside this class can reference the same animation file.
 */
package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SoulEntityModel extends GeoModel<SoulEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/pet_water.png");
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/soul.geo.json");
    public static final ResourceLocation ANIMS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/soul.animation.json");

    @Override
    public ResourceLocation getTextureResource(SoulEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModelResource(SoulEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(SoulEntity animatable) {
        return ANIMS;
    }
}
