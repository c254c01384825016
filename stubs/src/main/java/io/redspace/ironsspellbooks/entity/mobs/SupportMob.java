// Stand-in for Iron's Spells 'n Spellbooks (not available here): a mob that heals or buffs a chosen ally.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface SupportMob {
    LivingEntity getSupportTarget();

    void setSupportTarget(LivingEntity target);
}
