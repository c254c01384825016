// Stand-in for Iron's Spells 'n Spellbooks (not available here): Heal and Greater Heal, which restore as much health as their spell power.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.entity.mobs.SupportMob;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class HealSpell extends BuiltinSpell {
    public HealSpell(ResourceLocation id, ResourceLocation school, SpellRarity minRarity, int maxLevel, CastType castType, int castTime, double cooldownSeconds, int baseManaCost) {
        super(id, school, minRarity, maxLevel, castType, castTime, cooldownSeconds, baseManaCost);
    }

    /** Heals the caster's support target when it has one, else the caster. */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        LivingEntity target = entity instanceof SupportMob supportMob && supportMob.getSupportTarget() != null ? supportMob.getSupportTarget() : entity;
        target.heal(getSpellPower(spellLevel, entity));
    }
}
