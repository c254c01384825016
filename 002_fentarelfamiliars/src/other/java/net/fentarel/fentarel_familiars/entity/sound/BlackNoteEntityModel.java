/*
 * Points GeckoLib at the black note geometry, the black_strings texture and the black note
 * animation for BlackNoteEntity. The three locations are static constants, so every getter returns
 * the same instance and the entity argument is never read. BlackNoteEntity's controller plays an
 * animation named "idle", so the animation file must define one under that name.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BlackNoteEntityModel extends GeoModel<BlackNoteEntity> {

        private static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/black_strings.png");
        private static final ResourceLocation MODEL = new ResourceLocation("fentarel_familiars", "geo/black_note.geo.json");
        public static final ResourceLocation ANIMS = new ResourceLocation("fentarel_familiars", "animations/black_note.animation.json");

        @Override
        public ResourceLocation getTextureResource(BlackNoteEntity object) {
                return TEXTURE;
        }

        @Override
        public ResourceLocation getModelResource(BlackNoteEntity object) {
                return MODEL;
        }

        @Override
        public ResourceLocation getAnimationResource(BlackNoteEntity animatable) {
                return ANIMS;
        }
}
