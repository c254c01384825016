/*
 * GeckoLib model for DragonWarriorPetEntity that returns the same geo and animation files for
 * every entity. After the base custom animations run, it calls transformStack.popStack() unless
 * Minecraft.m_91087_().m_91104_() is true or the entity's shouldBeExtraAnimated() returns false.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class DragonWarriorPetModel extends DefaultedEntityGeoModel<DragonWarriorPetEntity> {
    public final static ResourceLocation MODEL = new ResourceLocation("fentarel_familiars", "geo/dragon_warrior_pet.geo.json");
    public final static ResourceLocation ANIMATIONS = new ResourceLocation("fentarel_familiars", "animations/dragon_warrior_pet.animation.json");
    public DragonWarriorPetModel() {
        // This is the path inside resources, where textures and .json files are located.
        super(new ResourceLocation("fentarel_familiars", "dragon_warrior_pet"));
    }
    /**
     * There is one TransformStack per model object, so its state is shared by every dragon warrior
     * pet drawn through this model.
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
    public void setCustomAnimations(DragonWarriorPetEntity entity, long instanceId, AnimationState<DragonWarriorPetEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // Either condition returns before popStack, so in those frames only the work done by
        // super.setCustomAnimations applies.
        if (Minecraft.m_91087_().m_91104_() || !entity.shouldBeExtraAnimated()) {
            return;
        }
        transformStack.popStack();
    }
}
