/*
 * Binds the summoner familiar to its GeckoLib geometry and animation files and extends the
 * per-frame animation callback. GeckoLib gets the files through the two getters, which return
 * constants whatever entity is passed. Each frame it calls setCustomAnimations, which runs the
 * base animation before checking the pause state and the entity's flag.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class SummonerPetModel extends DefaultedEntityGeoModel<SummonerPetEntity>
{
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/summoner_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/summoner_pet.animation.json");

    public SummonerPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "summoner_pet"));
    }

    protected TransformStack transformStack = new TransformStack();


    @Override
    public ResourceLocation getModelResource(SummonerPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(SummonerPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(SummonerPetEntity entity, long instanceId, AnimationState<SummonerPetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // Minecraft.isPaused is true while a single-player game is paused, and returning then
        // keeps popStack from running during the pause.
        if(Minecraft.getInstance().isPaused()){
            return;
        }
        if(entity.shouldBeExtraAnimated()){
            transformStack.popStack();
        }
    }
}
