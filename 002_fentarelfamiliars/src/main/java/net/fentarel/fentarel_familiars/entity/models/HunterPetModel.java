/*
 * GeckoLib model for the hunter pet. Geometry and animations load from fixed paths, and the
 * texture comes from the base class's hunter_pet id. After the keyframed animations are applied,
 * the spellbook transform stack is popped only while the game is unpaused and the entity wants
 * extra animation.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class HunterPetModel extends DefaultedEntityGeoModel<HunterPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/hunter_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/hunter_pet.animation.json");

    public HunterPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hunter_pet"));
    }

    /**
     * Transform stack owned by this model instance and popped only below.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(HunterPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(HunterPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(HunterPetEntity animatable, long instanceId, AnimationState<HunterPetEntity> animationState) {
        // Applies the keyframed animations before the stack is touched.
        super.setCustomAnimations(animatable, instanceId, animationState);
        // While the client is paused, the stack is left unchanged even for extra-animated
        // entities.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
            return;
        }
    }
}
