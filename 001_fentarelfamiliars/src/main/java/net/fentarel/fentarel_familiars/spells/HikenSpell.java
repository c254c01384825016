/*
 * Defines a legendary fire spell that is cast instantly. Each cast spawns a HikenEntity at the
 * caster's eyes, aims it along the caster's look direction, and sets its damage and explosion
 * radius from the spell level. The fields set in the constructor are the base values that the
 * inherited AbstractSpell code reads for mana cost and spell power.
 */
package net.fentarel.fentarel_familiars.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import net.fentarel.fentarel_familiars.entity.misc.HikenEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Scorcher's ultimate: a fire blast shot where the caster looks (see HikenEntity).
 */
@AutoSpellConfig
public class HikenSpell extends AbstractSpell {
    /**
     * Registry id fentarel_familiars:hiken, returned by getSpellResource.
     */
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "hiken");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.FIRE_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(60)
            .build();

    public HikenSpell() {
        this.baseManaCost = 80;
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 12;
        this.spellPowerPerLevel = 3;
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
        HikenEntity hiken = new HikenEntity(level, entity);
        // Subtracting half the projectile's height puts its vertical middle, not its base, at the
        // caster's eye level.
        hiken.setPos(entity.getEyePosition().subtract(0, hiken.getBbHeight() / 2, 0));
        hiken.shoot(entity.getLookAngle());
        // Damage is the inherited spell power for this level and caster, read once at cast time.
        hiken.setDamage(getSpellPower(spellLevel, entity));
        // Blocks are blown up over half of this radius (see HikenEntity).
        hiken.setExplosionRadius(2 + spellLevel);
        // The radius grows linearly: level 1 gives 3 and level 5 gives 7. The entity is added only
        // after every setter has run, so it enters the world fully configured.
        level.addFreshEntity(hiken);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
