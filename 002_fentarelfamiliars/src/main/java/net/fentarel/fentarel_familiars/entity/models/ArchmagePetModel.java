/*
 * GeckoLib model for the archmage pet. Geometry and animations come from fixed paths, and the
 * texture is resolved by the defaulted base class from the archmage_pet id. After the keyframed
 * animations run, setCustomAnimations pops the spellbook transform stack when the game is unpaused
 * and the entity wants extra animation. In automator display mode it then blends the left arm and
 * head bones toward the entity's aim pitch and yaw by its arm weight, with the head at 70% of that
 * weight.
 */
package net.fentarel.fentarel_familiars.entity.models;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.TransformStack;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ArchmagePetModel extends DefaultedEntityGeoModel<ArchmagePetEntity> {

    public static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/archmage_pet.geo.json");
    public static final ResourceLocation ANIMATIONS = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "animations/archmage_pet.animation.json");

    // Sign corrections applied to bone rotations
    private static final float GECKO_X = -1.0f;
    private static final float GECKO_Y = -1.0f;

    // Head follows cursor partially (0 = none, 1 = fully)
    private static final float HEAD_FOLLOW = 0.7f;

    public ArchmagePetModel() {
        super(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "archmage_pet"));
    }

    /**
     * Popped once per animation pass, but only while unpaused and extra-animated.
     */
    protected TransformStack transformStack = new TransformStack();

    @Override
    public ResourceLocation getModelResource(ArchmagePetEntity object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ArchmagePetEntity animatable) {
        return ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(ArchmagePetEntity animatable, long instanceId, AnimationState<ArchmagePetEntity> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        if (!Minecraft.getInstance().isPaused() && animatable.shouldBeExtraAnimated()) {
            this.transformStack.popStack();
        }

        // Apply automator pose blend after animations have been applied
        if (animatable.isAutomatorDisplay()) {
            applyAutomatorPose(animatable);
        }
    }

    private void applyAutomatorPose(ArchmagePetEntity entity) {
        float weight = entity.getAutomatorArmWeight();
        // Weights at or below 0.001 skip the bone work, leaving the animated pose exactly as
        // keyframed.
        if (weight <= 0.001f) return;

        float aimPitch = entity.getAutomatorAimPitch();
        float aimYaw = entity.getAutomatorAimYaw();

        // Left arm - point toward cursor
        GeoBone leftArm = this.getAnimationProcessor().getBone("left_arm");
        if (leftArm != null) {
            // Raise the arm by a quarter turn offset by the aim pitch
            float targetRotX = GECKO_X * (-Mth.HALF_PI + aimPitch);
            float targetRotY = GECKO_Y * aimYaw;
            // A zero Z target means any nonzero weight also pulls animated roll back toward
            // neutral.
            float targetRotZ = 0f;

            // lerp(weight, current, target): with weight 0.5, current 0 and aimPitch 0, the target
            // is -1 * (-π/2) ≈ 1.571, so rotX becomes ≈ 0.785. A weight of 1 replaces the animated
            // rotation outright.
            leftArm.setRotX(Mth.lerp(weight, leftArm.getRotX(), targetRotX));
            leftArm.setRotY(Mth.lerp(weight, leftArm.getRotY(), targetRotY));
            leftArm.setRotZ(Mth.lerp(weight, leftArm.getRotZ(), targetRotZ));
        }

        // Head - follow cursor partially
        GeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            // At full weight 1.0 the head moves 0.7 of the way to its target.
            float headWeight = weight * HEAD_FOLLOW;

            // Pitch is clamped to [-0.8, 1.0] before the sign flip, so an aimPitch of 1.4 gives a
            // head target of -1.0; yaw is not clamped.
            float targetHeadRotX = GECKO_X * Mth.clamp(aimPitch, -0.8f, 1.0f);
            float targetHeadRotY = GECKO_Y * aimYaw;

            head.setRotX(Mth.lerp(headWeight, head.getRotX(), targetHeadRotX));
            head.setRotY(Mth.lerp(headWeight, head.getRotY(), targetHeadRotY));
        }
    }
}
