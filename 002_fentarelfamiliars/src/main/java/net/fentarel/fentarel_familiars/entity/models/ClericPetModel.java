/*
 * GeckoLib model for the cleric pet. Geometry and animations load from fixed paths, and the
 * texture comes from the defaulted base class's cleric_pet id. Once the base animation pass
 * finishes, the spellbook transform stack is popped, but only when the game is unpaused and the
 * entity reports it should be extra animated.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ClericPetModel extends DefaultedEntityGeoModel<ClericPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/cleric_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/cleric_pet.animation.json");

    public ClericPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "cleric_pet"));
    }

    /**
     * Transform stack owned by this model instance; this class only pops it.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(ClericPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ClericPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(ClericPetEntity animatable, long instanceId, AnimationState<ClericPetEntity> animationState) {
        // The keyframed animations are applied before any stack pop.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // Both conditions must hold; pausing the client leaves the stack as it was.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
            return;
        }
    }
}
