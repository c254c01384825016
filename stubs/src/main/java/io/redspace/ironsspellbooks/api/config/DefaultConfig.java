// Stand-in for Iron's Spells 'n Spellbooks (not available here): a spell's configurable defaults (rarity, levels, school, cooldown).
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public SpellRarity minRarity = SpellRarity.COMMON;
    public int maxLevel = 10;
    public ResourceLocation schoolResource;
    public boolean enabled = true;
    public boolean allowCrafting = true;
    public boolean allowLooting = true;

    public DefaultConfig setMinRarity(SpellRarity rarity) {
        this.minRarity = rarity;
        return this;
    }

    public DefaultConfig setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
        return this;
    }

    /**
     * Ignores the given seconds and stores nothing, unlike the mod's DefaultConfig, which keeps
     * them as the spell's cooldown.
     */
    public DefaultConfig setCooldownSeconds(double seconds) {
        return this;
    }

    public DefaultConfig setSchoolResource(ResourceLocation schoolResource) {
        this.schoolResource = schoolResource;
        return this;
    }

    public DefaultConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DefaultConfig setAllowCrafting(boolean allowCrafting) {
        this.allowCrafting = allowCrafting;
        return this;
    }

    public DefaultConfig setAllowLooting(boolean allowLooting) {
        this.allowLooting = allowLooting;
        return this;
    }

    public DefaultConfig build() {
        return this;
    }
}
