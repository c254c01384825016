/*
 * Registers the one mob effect the mod adds, a harmful EndMayhemEffect, through a deferred
 * register that register(eventBus) attaches to the mod event bus.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.effects.EndMayhemEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> MOB_EFFECT_DEFERRED_REGISTER = DeferredRegister.create(Registries.MOB_EFFECT, "fentarel_familiars");

    public static void register(IEventBus eventBus) {
        MOB_EFFECT_DEFERRED_REGISTER.register(eventBus);
    }

    /**
     * 0xD0F9FF is the effect's RGB colour. The DeferredHolder can be passed wherever a
     * Holder<MobEffect> is expected.
     */
    public static final DeferredHolder<MobEffect, MobEffect> MAYHEM = MOB_EFFECT_DEFERRED_REGISTER.register("end_mayhem",
            () -> new EndMayhemEffect(MobEffectCategory.HARMFUL, 0xD0F9FF));
}
