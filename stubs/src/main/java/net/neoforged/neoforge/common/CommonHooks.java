// Stand-in for NeoForge (not available here): damage/death hooks a living entity calls; they post the events on NeoForge.EVENT_BUS.
package net.neoforged.neoforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class CommonHooks {
    private CommonHooks() {
    }

    // First hook of hurt(): the caller stops when the event is cancelled and otherwise uses getAmount().
    public static LivingIncomingDamageEvent onLivingIncomingDamage(LivingEntity entity, DamageSource source, float amount) {
        return NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(entity, source, amount));
    }

    // Just before health is reduced: returns the damage to apply.
    public static float onLivingDamagePre(LivingEntity entity, DamageSource source, float damage) {
        return NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, source, damage)).getNewDamage();
    }

    public static void onLivingDamagePost(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) {
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(entity, source, originalDamage, newDamage));
    }

    // Returns true when a listener cancelled the death.
    public static boolean onLivingDeath(LivingEntity entity, DamageSource source) {
        return NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, source)).isCanceled();
    }
}
