package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.ShadowEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

/**
 * GeckoLib model for the Summoner's shadow. It is a copy of the summoner, so it uses the summoner
 * pet's geometry and animations; its renderer gives it the summoner's texture too.
 */
public class ShadowModel extends DefaultedEntityGeoModel<ShadowEntity>
{
    public ShadowModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner_pet"));
    }

    protected TransformStack transformStack = new TransformStack();


    @Override
    public ResourceLocation getModelResource(ShadowEntity object) {
        return SummonerPetModel.MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ShadowEntity animatable) {
        return SummonerPetModel.ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(ShadowEntity entity, long instanceId, AnimationState<ShadowEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        if(Minecraft.getInstance().isPaused()){
            return;
        }
        if(entity.shouldBeExtraAnimated()){
            transformStack.popStack();
        }
    }
}
