// Stand-in for Iron's Spells 'n Spellbooks (not available here): spell damage helpers (apply damage, friendly fire).
package io.redspace.ironsspellbooks.damage;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public static boolean applyDamage(Entity target, float baseAmount, DamageSource damageSource) {
        if (target == null || baseAmount <= 0) return false;
        if (damageSource.getEntity() != null && isFriendlyFireBetween(damageSource.getEntity(), target)) return false;
        return target.hurt(damageSource, baseAmount);
    }

    /** True when the two are the same, either one counts the other as an ally, or one is a magic summon of the other. */
    public static boolean isFriendlyFireBetween(Entity attacker, Entity target) {
        if (attacker == null || target == null) return false;
        if (attacker == target) return true;
        if (attacker.isAlliedTo(target) || target.isAlliedTo(attacker)) return true;
        if (attacker instanceof IMagicSummon summon && summon.getSummoner() == target) return true;
        return target instanceof IMagicSummon summon && summon.getSummoner() == attacker;
    }

    /** Damage knocks nothing back here (the stand-in hurt() gives no knockback), so there is none to skip. */
    public static void ignoreNextKnockback(LivingEntity entity) {
    }
}
