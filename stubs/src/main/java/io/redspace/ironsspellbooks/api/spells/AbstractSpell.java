// Stand-in for Iron's Spells 'n Spellbooks (not available here): a spell; its level bounds, rarity and school come from its DefaultConfig.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSpell {
    protected int baseSpellPower = 1;
    protected int spellPowerPerLevel = 1;
    protected int castTime = 0;
    protected int baseManaCost = 0;
    protected int manaCostPerLevel = 0;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public String getComponentId() {
        return "spell." + getSpellResource().getNamespace() + "." + getSpellResource().getPath();
    }

    public MutableComponent getDisplayName(Player player) {
        return Component.translatable(getComponentId());
    }

    public ResourceLocation getSpellIconResource() {
        return ResourceLocation.fromNamespaceAndPath(getSpellResource().getNamespace(), "textures/gui/spell_icons/" + getSpellResource().getPath() + ".png");
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    public boolean isEnabled() {
        return getDefaultConfig().enabled;
    }

    public boolean allowCrafting() {
        return getDefaultConfig().allowCrafting;
    }

    public boolean allowLooting() {
        return getDefaultConfig().allowLooting;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getMaxLevel() {
        return Math.max(1, getDefaultConfig().maxLevel);
    }

    /** Levels are spread evenly from the configured minimum rarity up to LEGENDARY at the max level. */
    public SpellRarity getRarity(int level) {
        int min = getDefaultConfig().minRarity.getValue();
        int max = getMaxLevel();
        if (max <= 1) return SpellRarity.fromValue(min);
        int clamped = Math.max(1, Math.min(level, max));
        int span = SpellRarity.LEGENDARY.getValue() - min;
        return SpellRarity.fromValue(min + (int) Math.floor((clamped - 1) * (double) span / (max - 1)));
    }

    public int getMinRarity() {
        return getRarity(getMinLevel()).getValue();
    }

    public int getMaxRarity() {
        return getRarity(getMaxLevel()).getValue();
    }

    /** The lowest level whose rarity is at least the given one (the max level if none is). */
    public int getMinLevelForRarity(SpellRarity rarity) {
        for (int level = getMinLevel(); level <= getMaxLevel(); level++) {
            if (getRarity(level).getValue() >= rarity.getValue()) return level;
        }
        return getMaxLevel();
    }

    public int getCastTime(int level) {
        return castTime;
    }

    public float getEntityPowerMultiplier(LivingEntity entity) {
        if (entity == null) return 1f;
        double power = 1;
        if (AttributeRegistry.SPELL_POWER.isBound() && entity.getAttribute(AttributeRegistry.SPELL_POWER) != null) {
            power = entity.getAttributeValue(AttributeRegistry.SPELL_POWER);
        }
        SchoolType school = getSchoolType();
        if (school != null) power *= school.getPowerFor(entity);
        return (float) power;
    }

    public float getSpellPower(int spellLevel, Entity sourceEntity) {
        float base = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        return sourceEntity instanceof LivingEntity living ? base * getEntityPowerMultiplier(living) : base;
    }

    public SpellDamageSource getDamageSource(Entity attacker) {
        return SpellDamageSource.source(attacker, attacker, this);
    }

    public SpellDamageSource getDamageSource(Entity projectile, Entity attacker) {
        return SpellDamageSource.source(projectile, attacker, this);
    }

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        return true;
    }

    /**
     * Does nothing here, while the mod's base onCast plays the spell's cast-finish sound.
     */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }

    @Override
    public String toString() {
        return getSpellId();
    }
}
