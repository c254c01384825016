/*
 * Gives GeckoLib the default note geometry, texture and animation for DefaultNoteEntity. All three
 * are static constants, so each getter returns the same instance and ignores its argument.
 * DefaultNoteEntity's controller loops an animation named "idle", so the animation file must
 * contain one by that name.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DefaultNoteEntityModel extends GeoModel<DefaultNoteEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/default_note.png");
    private static final ResourceLocation MODEL = new ResourceLocation("fentarel_familiars", "geo/default_note.geo.json");
    public static final ResourceLocation ANIMS = new ResourceLocation("fentarel_familiars", "animations/default_note.animation.json");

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
