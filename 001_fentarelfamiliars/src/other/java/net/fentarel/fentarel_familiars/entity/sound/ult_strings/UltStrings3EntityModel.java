/*
 * Points GeckoLib at the strings3 geometry, the strings3 animation file and the ult_strings
 * texture, returning the same fixed locations for every UltStrings3Entity instance. On each
 * custom-animation pass it runs GeckoLib's default step first and then, unless the game is paused,
 * pops its transform stack.
 */
package net.fentarel.fentarel_familiars.entity.sound.ult_strings;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class UltStrings3EntityModel extends GeoModel<UltStrings3Entity> {
    public static final ResourceLocation MODEL =  new ResourceLocation("fentarel_familiars", "geo/strings3.geo.json");
    public static final ResourceLocation ANIMATIONS =  new ResourceLocation("fentarel_familiars", "animations/strings3_animation.json");
    public static final ResourceLocation TEXTURE = new ResourceLocation("fentarel_familiars", "textures/entity/ult_strings.png");

    /**
     * One stack per model instance, shared by every entity this model renders.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(UltStrings3Entity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(UltStrings3Entity mob) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(UltStrings3Entity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(UltStrings3Entity entity, long instanceId, AnimationState<UltStrings3Entity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // While paused, this early return skips the pop, so the stack stays as it was until
        // rendering resumes.
        if (Minecraft.getInstance().isPaused()) {
            return;
        }
        this.transformStack.popStack();

    }
}
