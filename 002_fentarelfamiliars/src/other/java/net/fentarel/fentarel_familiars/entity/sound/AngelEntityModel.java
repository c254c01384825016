/*
 * Supplies GeckoLib with the cupid geometry, the merged texture and the cupid animation for
 * AngelEntity. The locations are static constants, so every getter returns the same instance
 * whatever argument it gets. AngelEntityRenderer repeats the texture path in a constant of its
 * own, so the two must be changed together.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AngelEntityModel extends GeoModel<AngelEntity> {
        private static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/cupid_merged.png");
        private static final ResourceLocation MODEL   = new ResourceLocation("fentarel_familiars", "geo/cupid.geo.json");
        public  static final ResourceLocation ANIMS   = new ResourceLocation("fentarel_familiars", "animations/cupid.animation.json");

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
