/*
 * GeckoLib model for the healing circle. Every instance uses the same fixed geometry, animation
 * and texture files. After the parent's animation step, it pops its TransformStack unless the
 * client check below returns early.
 */
package net.fentarel.fentarel_familiars.entity.sound;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class HealingCircleEntityModel extends GeoModel<HealingCircleEntity> {
    public static final ResourceLocation MODEL = new ResourceLocation("fentarel_familiars", "geo/healing_aura.geo.json");
    public static final ResourceLocation ANIMATIONS = new ResourceLocation("fentarel_familiars", "animations/healing_aura.animation.json");
    public static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/healing_aura.png");
    /**
     * One stack per model instance, shared by every entity this model draws.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(HealingCircleEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(HealingCircleEntity mob) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(HealingCircleEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(HealingCircleEntity entity, long instanceId, AnimationState<HealingCircleEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // When Minecraft.m_91087_().m_91104_() is true, the method stops right after the parent
        // call and leaves the stack untouched.
        if (Minecraft.m_91087_().m_91104_()) {
            return;
        }
        transformStack.popStack();
    }
}
