/*
 * GeckoLib model for the bard pet. Geometry and animations load from fixed paths, and the texture
 * comes from the base class's bard_pet id. After the normal animation pass, the spellbook
 * transform stack is popped only while the game is unpaused and the entity asks for extra
 * animation.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class BardPetModel extends DefaultedEntityGeoModel<BardPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/bard_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/bard_pet.animation.json");

    public BardPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "bard_pet"));
    }

    /**
     * Stack held by this model instance; it is only ever popped here.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(BardPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(BardPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(BardPetEntity animatable, long instanceId, AnimationState<BardPetEntity> animationState) {
        // The base animation pass runs first, so the pop follows this frame's keyframed pose.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // While the client is paused, the stack is left untouched.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
            return;
        }
    }
}
