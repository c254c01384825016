/*
 * Defines two status effects on a DeferredRegister: a beneficial bird buff and a harmful sleepy
 * debuff. Each effect carries attribute modifiers that apply while it is active. register must
 * attach the register to the mod event bus before the holders resolve.
 */
package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.effect.MagicMobEffect;

import net.fentarel.fentarel_familiars.effects.SleepyEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> MOB_EFFECT_DEFERRED_REGISTER = DeferredRegister.create(Registries.MOB_EFFECT, "fentarel_familiars");

    public static void register(IEventBus eventBus) {
        MOB_EFFECT_DEFERRED_REGISTER.register(eventBus);
    }

    /**
     * ADD_MULTIPLIED_TOTAL multiplies the attribute's final value by (1 + amount). So 0.15 turns a
     * sound spell power of 1.0 into 1.15, and 0.1 raises cooldown reduction by ten percent.
     * SOUND_SPELL_POWER comes from this mod's AttributeRegistry, while COOLDOWN_REDUCTION is
     * written fully qualified because the library's registry has the same class name. Each
     * ResourceLocation identifies its modifier, so the ids should stay distinct.
     */
    public static final DeferredHolder<MobEffect, MobEffect> BIRD_BUFF = MOB_EFFECT_DEFERRED_REGISTER.register("bird_buff",
            () -> new MagicMobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043)
                    .addAttributeModifier(AttributeRegistry.SOUND_SPELL_POWER, new ResourceLocation("fentarel_familiars", "effect.bird_buff_sound_power"),
                            0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.COOLDOWN_REDUCTION, new ResourceLocation("fentarel_familiars", "effect.bird_buff_cast_reduction"),
                            0.1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));

    /**
     * Negative multipliers shrink the final values. Cast time reduction is halved (×0.5) and
     * cooldown reduction is cut to ×0.75. Movement and attack speed are multiplied by 0.3, so a
     * base movement speed of 0.1 drops to 0.03. SleepyEffect supplies the effect's own behaviour
     * beyond these modifiers.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SLEEPY = MOB_EFFECT_DEFERRED_REGISTER.register("sleepy",
            () -> new SleepyEffect(MobEffectCategory.HARMFUL, 0xD0F9FF)
                    .addAttributeModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.CAST_TIME_REDUCTION, new ResourceLocation("fentarel_familiars", "effect.sleepy_cast_reduction"),
                            -0.50, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.COOLDOWN_REDUCTION, new ResourceLocation("fentarel_familiars", "effect.sleepy_cooldown_reduction"),
                            -0.25, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.MOVEMENT_SPEED, new ResourceLocation("fentarel_familiars", "effect.sleepy_movement_speed"),
                            -0.7, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
                    .addAttributeModifier(Attributes.ATTACK_SPEED, new ResourceLocation("fentarel_familiars", "effect.sleepy_attack_speed"),
                            -0.7, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
}
