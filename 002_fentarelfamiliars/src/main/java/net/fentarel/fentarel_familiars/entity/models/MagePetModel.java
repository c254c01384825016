/*
 * Gives GeckoLib fixed geometry and animation files for the mage familiar and runs one extra step
 * each frame after the standard animation. The getters return the same locations whatever entity
 * is passed. setCustomAnimations lets the superclass apply its animation first, then skips the
 * rest while the client is paused.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class MagePetModel extends DefaultedEntityGeoModel<MagePetEntity>
{
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/mage_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/mage_pet.animation.json");

    public MagePetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mage_pet"));
    }

    protected TransformStack transformStack = new TransformStack();


    @Override
    public ResourceLocation getModelResource(MagePetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(MagePetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(MagePetEntity entity, long instanceId, AnimationState<MagePetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // Because this return comes after the base call, the base animation is still applied, but
        // a paused game never reaches popStack.
        if(Minecraft.getInstance().isPaused()){
            return;
        }
        if(entity.shouldBeExtraAnimated()){
            transformStack.popStack();
        }
    }
}
