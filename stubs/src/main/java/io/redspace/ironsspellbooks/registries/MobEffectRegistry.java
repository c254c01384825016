// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's mob effects, in the mob-effect registry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.effect.MagicMobEffect;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;

public class MobEffectRegistry {
    public static final DeferredHolder<MobEffect, MobEffect> CHARGED = effect("charged", MobEffectCategory.BENEFICIAL, 0x3B7BFF);
    public static final DeferredHolder<MobEffect, MobEffect> CHILLED = effect("chilled", MobEffectCategory.HARMFUL, 0xBDE9FF);
    public static final DeferredHolder<MobEffect, MobEffect> ECHOING_STRIKES = effect("echoing_strikes", MobEffectCategory.BENEFICIAL, 0x8A5CFF);
    public static final DeferredHolder<MobEffect, MobEffect> EVASION = effect("evasion", MobEffectCategory.BENEFICIAL, 0x9F0BE3);
    public static final DeferredHolder<MobEffect, MobEffect> HEARTSTOP = effect("heartstop", MobEffectCategory.BENEFICIAL, 0x4F0000);
    public static final DeferredHolder<MobEffect, MobEffect> OAKSKIN = effect("oakskin", MobEffectCategory.BENEFICIAL, 0xFFA96B);
    public static final DeferredHolder<MobEffect, MobEffect> SPIDER_ASPECT = effect("spider_aspect", MobEffectCategory.BENEFICIAL, 0x4D5E2E);
    public static final DeferredHolder<MobEffect, MobEffect> TRUE_INVISIBILITY = effect("true_invisibility", MobEffectCategory.BENEFICIAL, 0x8ACEFF);
    public static final DeferredHolder<MobEffect, MobEffect> ABYSSAL_SHROUD = effect("abyssal_shroud", MobEffectCategory.BENEFICIAL, 0x1A1A2E);

    /**
     * Each effect is a bare MagicMobEffect with only a category and colour, so it does nothing
     * itself; in Iron's, many of these are subclasses with their own behaviour.
     */
    private static DeferredHolder<MobEffect, MobEffect> effect(String name, MobEffectCategory category, int color) {
        return IssRegistration.register(BuiltInRegistries.MOB_EFFECT, name, () -> new MagicMobEffect(category, color));
    }
}
