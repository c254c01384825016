/*
 * Serves fixed GeckoLib model and animation locations for the scorcher familiar. Each animation
 * frame it pops a transform stack when the entity asks for extra animation. The superclass
 * animation is applied first; the pause check and the entity flag then decide whether the pop
 * runs.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ScorcherPetModel extends DefaultedEntityGeoModel<ScorcherPetEntity>
{
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/scorcher_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/scorcher_pet.animation.json");

    public ScorcherPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "scorcher_pet"));
    }

    /**
     * Instance fields are set up after the super constructor returns, so this stack already exists
     * before GeckoLib can call setCustomAnimations on the finished model.
     */
    protected TransformStack transformStack = new TransformStack();


    @Override
    public ResourceLocation getModelResource(ScorcherPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ScorcherPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(ScorcherPetEntity entity, long instanceId, AnimationState<ScorcherPetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // While the game is paused, the extra step does not run.
        if(Minecraft.getInstance().isPaused()){
            return;
        }
        if(entity.shouldBeExtraAnimated()){
            transformStack.popStack();
        }
    }
}
