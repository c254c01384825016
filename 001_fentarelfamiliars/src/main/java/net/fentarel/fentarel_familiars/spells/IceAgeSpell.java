/*
 * Implements a legendary ice spell that coats blocks around the caster in ice and then scans
 * living entities within a sphere of the same radius. The caster is skipped, and so is any entity
 * the friendly-fire check protects. Only targets whose type carries the whitelist tag are frozen,
 * and each gets a FrozenEntity at its position. The one radius from getRadius drives both the
 * block pass and the entity pass.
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

import net.fentarel.fentarel_familiars.entity.misc.FrozenEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.util.FentarelFamiliarsTags;
import net.fentarel.fentarel_familiars.util.FrozenUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Frostling's ultimate. The ground around the caster is coated in ice (see FrozenUtils), and
 * every enemy in the radius whose type is in FREEZING_WHITELIST freezes and is left a block of
 * living ice (FrozenEntity).
 */
@AutoSpellConfig
public class IceAgeSpell extends AbstractSpell {
    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "ice_age");

    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(SchoolRegistry.ICE_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(60)
            .build();

    public IceAgeSpell() {
        this.baseManaCost = 80;
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 4;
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
        // At level 3 the radius is 5, so blocks and entities up to 5 blocks from the caster are
        // affected.
        double radius = getRadius(spellLevel);
        FrozenUtils.freezeSurroundingBlocks(entity.blockPosition(), radius, level);
        // The inflated box is a cube, and the squared-distance test trims its corners to a sphere.
        // For example, with radius 5, an entity 4 blocks out on two axes (squared distance 32)
        // lies inside the box but is left out.
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(radius),
                target -> target != entity && target.distanceToSqr(entity) <= radius * radius && !DamageSources.isFriendlyFireBetween(entity, target))) {
            if (target.getType().is(FentarelFamiliarsTags.FREEZING_WHITELIST)) {
                // The frozen counter is pushed THAW_TICKS past the amount needed to count as fully
                // frozen, so the target stays above the freeze threshold until that margin has
                // drained.
                target.setTicksFrozen(target.getTicksRequiredToFreeze() + FrozenEntity.THAW_TICKS);
                FrozenEntity ice = new FrozenEntity(EntityRegistry.FROZEN_ENTITY.get(), level);
                // The ice block is placed at the target's current position, which is its feet.
                ice.moveTo(target.position());
                level.addFreshEntity(ice);
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /** 3 blocks at level 1, one more per level. */
    public double getRadius(int spellLevel) {
        return 2 + spellLevel;
    }
}
