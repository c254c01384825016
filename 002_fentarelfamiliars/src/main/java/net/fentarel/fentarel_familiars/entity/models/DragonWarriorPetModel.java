/*
 * GeckoLib model for the dragon warrior pet. Geometry and animation files load from fixed paths,
 * and the texture is resolved by the defaulted base class from the dragon_warrior_pet id. After
 * GeckoLib applies the keyframed animations, the spellbook transform stack is popped, but only
 * when the game is not paused and the entity says it should be extra animated.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class DragonWarriorPetModel extends DefaultedEntityGeoModel<DragonWarriorPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/dragon_warrior_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/dragon_warrior_pet.animation.json");

    public DragonWarriorPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragon_warrior_pet"));
    }

    /**
     * Stack belonging to this model instance; the only operation here is a pop.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(DragonWarriorPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(DragonWarriorPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(DragonWarriorPetEntity animatable, long instanceId, AnimationState<DragonWarriorPetEntity> animationState) {
        // The superclass animation pass runs first, so the pop comes after this frame's pose.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // A paused client skips the pop, so the stack keeps its contents until play resumes.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
        }
    }
}
