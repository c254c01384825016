/*
 * GeckoLib model for FrostlingPetEntity that hands back fixed geo and animation locations whatever
 * entity is passed. Once the base custom animations finish, it pops transformStack, except when
 * Minecraft.m_91087_().m_91104_() is true or shouldBeExtraAnimated() is false.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class FrostlingPetModel extends DefaultedEntityGeoModel<FrostlingPetEntity> {
    public final static ResourceLocation MODEL = new ResourceLocation("fentarel_familiars", "geo/frostling_pet.geo.json");
    public final static ResourceLocation ANIMATIONS = new ResourceLocation("fentarel_familiars", "animations/frostling_pet.animation.json");
    public FrostlingPetModel() {
        // This is the path inside resources, where textures and .json files are located.
        super(new ResourceLocation("fentarel_familiars", "frostling_pet"));
    }
    /**
     * A single TransformStack lives on the model object, so every frostling rendered through this
     * model shares it.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(FrostlingPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(FrostlingPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(FrostlingPetEntity entity, long instanceId, AnimationState<FrostlingPetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // Hitting either condition skips popStack, leaving only what super.setCustomAnimations did
        // for that frame.
        if (Minecraft.m_91087_().m_91104_() || !entity.shouldBeExtraAnimated()) {
            return;
        }
        transformStack.popStack();
    }
}
