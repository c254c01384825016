/*
 * GeckoLib model for the druid pet. Geometry and animations load from fixed paths, while the
 * texture comes from the base class's druid_pet id. After the normal animation pass,
 * setCustomAnimations pops the spellbook transform stack when the game is unpaused and the entity
 * requests extra animation.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class DruidPetModel extends DefaultedEntityGeoModel<DruidPetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/druid_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/druid_pet.animation.json");

    public DruidPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "druid_pet"));
    }

    /**
     * Transform stack owned by this model instance and popped only in setCustomAnimations.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(DruidPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(DruidPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(DruidPetEntity animatable, long instanceId, AnimationState<DruidPetEntity> animationState) {
        // Keyframed animations are applied first, so any pop follows the base pose.
        super.setCustomAnimations(animatable, instanceId, animationState);

        // If the client is paused or extra animation is off, nothing beyond the base pass happens.
        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
            return;
        }
    }
}
