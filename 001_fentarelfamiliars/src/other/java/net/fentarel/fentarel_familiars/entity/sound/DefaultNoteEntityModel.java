/*
 * Points DefaultNoteEntity at its GeckoLib texture, geometry and animation files. The getters
 * disregard their argument and return the same three fentarel_familiars locations, so every
 * default note looks and animates alike.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DefaultNoteEntityModel extends GeoModel<DefaultNoteEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/entity/default_note.png");
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/default_note.geo.json");
    /**
     * Public while the other two are private. The file it names needs an "idle" animation, because
     * DefaultNoteEntity loops that clip by name.
     */
    public static final ResourceLocation ANIMS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/default_note_animation.json");

    @Override
    public ResourceLocation getTextureResource(DefaultNoteEntity object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getModelResource(DefaultNoteEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(DefaultNoteEntity animatable) {
        return ANIMS;
    }
}
