/*
 * Maps the necromancer familiar to its GeckoLib model and animation files and adds a conditional
 * step to each animation frame. Both resource getters ignore their entity argument and return the
 * constants below.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class NecromancerPetModel extends DefaultedEntityGeoModel<NecromancerPetEntity>
{
    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/necromancer_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/necromancer_pet.animation.json");

    /**
     * The superclass builds its paths from this id. Only the model and animation getters are
     * overridden here, so the texture location still comes from that built path.
     */
    public NecromancerPetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "necromancer_pet"));
    }

    protected TransformStack transformStack = new TransformStack();


    @Override
    public ResourceLocation getModelResource(NecromancerPetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(NecromancerPetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(NecromancerPetEntity entity, long instanceId, AnimationState<NecromancerPetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        if(Minecraft.getInstance().isPaused()){
            return;
        }
        // popStack runs only when the entity's own flag asks for it, on the stack held by this
        // model.
        if(entity.shouldBeExtraAnimated()){
            transformStack.popStack();
        }
    }
}
