// Stand-in for Iron's Spells 'n Spellbooks (not available here): a plain spell (Iron's own, or another mod's), described by its id, school, rarity, levels and cast time.
package io.redspace.ironsspellbooks.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class BuiltinSpell extends AbstractSpell {
    private final ResourceLocation id;
    private final CastType castType;
    private final DefaultConfig config;

    public BuiltinSpell(ResourceLocation id, ResourceLocation school, SpellRarity minRarity, int maxLevel, CastType castType, int castTime, double cooldownSeconds, int baseManaCost) {
        this.id = id;
        this.castType = castType;
        this.castTime = castTime;
        this.baseManaCost = baseManaCost;
        this.config = new DefaultConfig().setSchoolResource(school).setMinRarity(minRarity).setMaxLevel(maxLevel).setCooldownSeconds(cooldownSeconds);
    }

    @Override
    public ResourceLocation getSpellResource() {
        return id;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return config;
    }

    @Override
    public CastType getCastType() {
        return castType;
    }
}
