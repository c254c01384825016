/*
 * Runs a long-cast sound-school spell that, once the cast completes, spawns an angel above the
 * caster, a healing circle around them and one to four string entities depending on spell level.
 * Before the cast starts, checkPreCastConditions builds a targeted-area marker and stores it as
 * the cast's additional data. The tooltip, the marker and the circle all take their radius from
 * getRadius. The tooltip and onCast both take their tier from getAmplifier, so the number of
 * strings and the circle strength follow the same level-minus-one value.
 */
package net.fentarel.fentarel_familiars.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.effect.OakskinEffect;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;
import io.redspace.ironsspellbooks.spells.TargetAreaCastData;

import java.util.List;
import java.util.Optional;

import net.fentarel.fentarel_familiars.entity.sound.AngelEntity;
import net.fentarel.fentarel_familiars.entity.sound.HealingCircleEntity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings1Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings2Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings3Entity;
import net.fentarel.fentarel_familiars.entity.sound.ult_strings.UltStrings4Entity;
import net.fentarel.fentarel_familiars.registry.AFSchoolRegistry;
import net.fentarel.fentarel_familiars.registry.AFSoundRegistry;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class AngelSpell extends AbstractSpell {

    /**
     * Registry id of this spell, returned by getSpellResource.
     */
    private final ResourceLocation spellId = new ResourceLocation("fentarel_familiars", "guardian_angel");

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Regen is shown as 1 + min(2, amplifier), so level 1 shows 1 and level 3 shows 3, and
        // level 4 also shows 3 because the amplifier of 3 is capped at 2. The speed line is
        // spellLevel × 20, so level 2 reads 40 and level 4 reads 80, styled red.
        return List.of(
                Component.translatable("ui.irons_spellbooks.radius", Utils.stringTruncation(getRadius(caster), 1)),
                Component.translatable("ui.fentarel_familiars.regen", Utils.stringTruncation(1 + Math.min(2,getAmplifier(spellLevel, caster)), 1)),
                Component.translatable("ui.irons_spellbooks.damage_reduction", Utils.stringTruncation(getPercentDamage(spellLevel, caster), 0)),
                Component.translatable("attribute.modifier.take.1",
                        Utils.stringTruncation(spellLevel * 0.2f * 100, 0),
                        Component.translatable("attribute.name.generic.movement_speed")).withStyle(ChatFormatting.RED)
        );
    }

    /**
     * Per-spell defaults: legendary minimum rarity, sound school, at most 4 levels and a 90-second
     * cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.LEGENDARY)
            .setSchoolResource(AFSchoolRegistry.SOUND_RESOURCE)
            .setMaxLevel(4)
            .setCooldownSeconds(90)
            .build();

    /**
     * Mana and power figures are a base value plus a per-level step. The castTime of 30 is how
     * long the LONG cast runs before onCast fires.
     */
    public AngelSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 10;
        this.spellPowerPerLevel = 5;
        this.castTime = 30;
        this.baseManaCost = 80;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(AFSoundRegistry.HEALING_AURA.get());
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound() {
        return Optional.of(AFSoundRegistry.ANGEL_CAST.get());
    }

    @Override
    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        float radius = getRadius(entity);
        TargetedAreaEntity areaEntity = TargetedAreaEntity.createTargetAreaEntity(
                level, entity.position(), radius, Utils.packRGB(this.getTargetingColor()), entity
        );

        playerMagicData.setAdditionalCastData(
                new TargetAreaCastData(entity.position(), areaEntity)
        );

        return true;
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The angel is placed 3 blocks above the caster's feet.
        AngelEntity angelEntity = new AngelEntity(EntityRegistry.ANGEL.get(), level);
        angelEntity.setPos(entity.position().x, entity.position().y + 3, entity.position().z);

        // The circle receives the uncapped amplifier (spellLevel − 1), lasts 300 and is centred on
        // the caster with the shared radius.
        HealingCircleEntity healingCircle = new HealingCircleEntity(level, getAmplifier(spellLevel, entity), entity);
        healingCircle.setDuration(300);
        healingCircle.setRadius(getRadius(entity));
        healingCircle.setCircular();
        healingCircle.moveTo(entity.position());

        level.addFreshEntity(angelEntity);
        level.addFreshEntity(healingCircle);

        // The first strings entity always spawns. Each later tier is added once the amplifier
        // reaches 1, 2 or 3, so level 1 spawns one and level 4 spawns all four.
        UltStrings1Entity strings1 = new UltStrings1Entity(level, entity);
        strings1.moveTo(entity.position());
        level.addFreshEntity(strings1);

        if(getAmplifier(spellLevel, entity) >= 1){
            UltStrings2Entity strings2 = new UltStrings2Entity(level, entity);
            strings2.moveTo(entity.position());
            level.addFreshEntity(strings2);
        }

        if(getAmplifier(spellLevel, entity) >= 2){
            UltStrings3Entity strings3 = new UltStrings3Entity(level, entity);
            strings3.moveTo(entity.position());
            level.addFreshEntity(strings3);
        }

        if(getAmplifier(spellLevel, entity) >= 3){
            UltStrings4Entity strings4 = new UltStrings4Entity(level, entity);
            strings4.moveTo(entity.position());
            level.addFreshEntity(strings4);
        }

        // The parent onCast runs only after every entity has been added to the level.
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * Constant 4, whatever the caster; the parameter is not read.
     */
    private float getRadius(LivingEntity caster) {
        return 4;
    }

    /**
     * Maps spell level 1..4 to tiers 0..3. It is public and is evaluated afresh for each check in
     * onCast.
     */
    public int getAmplifier(int spellLevel, LivingEntity caster) {
        return spellLevel - 1;
    }

    /**
     * Turns the reduction fraction into a percentage, so a reduction of 0.15 is displayed as 15.
     */
    private float getPercentDamage(int spellLevel, LivingEntity entity) {
        return OakskinEffect.getReductionAmount(spellLevel) * 100;
    }

    @Override
    public AnimationHolder getCastStartAnimation() {
        return SpellAnimations.CAST_KNEELING_PRAYER;
    }

    @Override
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.SELF_CAST_TWO_HANDS;
    }
}
