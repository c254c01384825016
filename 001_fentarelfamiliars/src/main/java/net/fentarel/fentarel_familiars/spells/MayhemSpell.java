package net.fentarel.fentarel_familiars.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.fentarel.fentarel_familiars.registry.EffectRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Dragon Warrior's ultimate. The caster takes End Mayhem for 10 seconds, which opens portals
 * around nearby enemies and fires End projectiles at them (see EndMayhemEffect).
 */
@AutoSpellConfig
public class MayhemSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "mayhem");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ENDER_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(120)
            .build();

    public MayhemSpell() {
        this.baseManaCost = 100;
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 7;
        this.spellPowerPerLevel = 1;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        entity.addEffect(new MobEffectInstance(EffectRegistry.MAYHEM, 200, getAmplifier(spellLevel), false, false, true));
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * EndMayhemEffect deals 7 damage at amplifier 7 and scales only what lies above it by the
     * caster's power, so level 1 starts there and each level adds one.
     */
    public int getAmplifier(int spellLevel) {
        return spellLevel + 6;
    }
}
