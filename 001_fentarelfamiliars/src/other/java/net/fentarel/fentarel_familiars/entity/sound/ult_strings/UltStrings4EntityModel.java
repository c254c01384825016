/*
 * Supplies GeckoLib with the strings4 geometry, the strings4 animation file and the ult_strings
 * texture, the same fixed locations for every UltStrings4Entity. Each custom-animation pass runs
 * GeckoLib's default step first and then, unless the game is paused, pops its transform stack.
 */
package net.fentarel.fentarel_familiars.entity.sound.ult_strings;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class UltStrings4EntityModel extends GeoModel<UltStrings4Entity> {
    public static final ResourceLocation MODEL =  new ResourceLocation("fentarel_familiars", "geo/strings4.geo.json");
    public static final ResourceLocation ANIMATIONS =  new ResourceLocation("fentarel_familiars", "animations/strings4_animation.json");
    public static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/ult_strings.png");

    /**
     * One stack per model instance, shared by every entity this model renders.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(UltStrings4Entity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(UltStrings4Entity mob) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(UltStrings4Entity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(UltStrings4Entity entity, long instanceId, AnimationState<UltStrings4Entity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // While paused, this return skips the pop, leaving the stack untouched until rendering
        // resumes.
        if (Minecraft.getInstance().isPaused()) {
            return;
        }
        this.transformStack.popStack();

    }
}
