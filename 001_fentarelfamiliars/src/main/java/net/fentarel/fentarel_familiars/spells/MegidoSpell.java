/*
 * Implements a legendary lightning spell that first picks a centre: the current target when the
 * caster is a Mob that has one, and otherwise the caster itself. It then hits every living entity
 * in a box around that centre. Each hit spawns a visual-only lightning bolt and applies the
 * spell's power as damage attributed to the caster.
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
import io.redspace.ironsspellbooks.damage.DamageSources;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * The Mage's ultimate. Lightning strikes every enemy around the caster's target (or around the
 * caster, when it has none) for the spell's power.
 */
@AutoSpellConfig
public class MegidoSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "megido");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.LIGHTNING_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(60)
            .build();

    public MegidoSpell() {
        this.baseManaCost = 80;
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 8;
        this.spellPowerPerLevel = 2;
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
        LivingEntity center = entity instanceof Mob mob && mob.getTarget() != null ? mob.getTarget() : entity;
        // Computed once before the loop, so every target takes the same damage.
        float damage = getSpellPower(spellLevel, entity);
        // The box extends 4 blocks past the centre's bounding box on every side with no distance
        // check, so its corners count too. The caster and anything protected by the friendly-fire
        // rules are excluded, while a targeted centre is itself hit.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, center.getBoundingBox().inflate(4),
                target -> target != entity && !DamageSources.isFriendlyFireBetween(entity, target))) {
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
            if (bolt != null) {
                // Visual-only bolts deal no vanilla damage and light no fire, so the only harm
                // comes from applyDamage below.
                bolt.setVisualOnly(true);
                bolt.moveTo(target.position());
                level.addFreshEntity(bolt);
            }
            // This runs even when create returned null, so the damage never depends on the visual.
            DamageSources.applyDamage(target, damage, getDamageSource(entity));
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
