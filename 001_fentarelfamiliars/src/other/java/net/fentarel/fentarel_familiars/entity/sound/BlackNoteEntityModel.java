/*
 * Maps BlackNoteEntity to its GeckoLib assets. Each getter ignores the entity passed in and
 * returns one fixed fentarel_familiars location for texture, geometry or animations, so every
 * black note renders identically.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BlackNoteEntityModel extends GeoModel<BlackNoteEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/black_strings.png");
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/black_note.geo.json");
    /**
     * Only this location is public. Its animation file must contain the "idle" clip that
     * BlackNoteEntity loops.
     */
    public static final ResourceLocation ANIMS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/black_note_animation.json");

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
