/*
 * GeckoLib model for the frostling pet. Geometry and animation files load from fixed paths, and
 * the texture is derived by the defaulted base class from the frostling_pet id. Each animation
 * pass first applies the keyframes, then pops the spellbook transform stack when the game is
 * unpaused and the entity requests extra animation.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class FrostlingPetModel extends DefaultedEntityGeoModel<FrostlingPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/frostling_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/frostling_pet.animation.json");

    public FrostlingPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "frostling_pet"));
    }

    /**
     * Transform stack held by this model instance; the class only ever pops from it.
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
    public void setCustomAnimations(FrostlingPetEntity animatable, long instanceId, AnimationState<FrostlingPetEntity> animationState) {
        // The base GeckoLib pass runs before the conditional pop.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // A paused client or a false shouldBeExtraAnimated leaves the stack untouched.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
            return;
        }
    }
}
