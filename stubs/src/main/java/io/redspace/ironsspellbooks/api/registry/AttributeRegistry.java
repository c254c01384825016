// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's attributes (mana, cooldown, spell power and resistance per school).
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.registries.IssRegistration;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Holds only a subset of the mod's attributes. Attributes such as cast time reduction are absent
 * here, so looking them up finds nothing.
 */
public class AttributeRegistry {
    public static final DeferredHolder<Attribute, Attribute> MAX_MANA = ranged("max_mana", 100, 0, 1_000_000);
    public static final DeferredHolder<Attribute, Attribute> MANA_REGEN = ranged("mana_regen", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> COOLDOWN_REDUCTION = ranged("cooldown_reduction", 1, -100, 100);
    public static final DeferredHolder<Attribute, Attribute> SPELL_POWER = ranged("spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> SPELL_RESIST = ranged("spell_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> SUMMON_DAMAGE = ranged("summon_damage", 1, 0, 100);

    public static final DeferredHolder<Attribute, Attribute> FIRE_MAGIC_RESIST = ranged("fire_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ICE_MAGIC_RESIST = ranged("ice_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> LIGHTNING_MAGIC_RESIST = ranged("lightning_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> HOLY_MAGIC_RESIST = ranged("holy_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ENDER_MAGIC_RESIST = ranged("ender_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> BLOOD_MAGIC_RESIST = ranged("blood_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> EVOCATION_MAGIC_RESIST = ranged("evocation_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> NATURE_MAGIC_RESIST = ranged("nature_magic_resist", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ELDRITCH_MAGIC_RESIST = ranged("eldritch_magic_resist", 1, 0, 100);

    public static final DeferredHolder<Attribute, Attribute> FIRE_SPELL_POWER = ranged("fire_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ICE_SPELL_POWER = ranged("ice_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> LIGHTNING_SPELL_POWER = ranged("lightning_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> HOLY_SPELL_POWER = ranged("holy_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ENDER_SPELL_POWER = ranged("ender_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> BLOOD_SPELL_POWER = ranged("blood_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> EVOCATION_SPELL_POWER = ranged("evocation_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> NATURE_SPELL_POWER = ranged("nature_spell_power", 1, 0, 100);
    public static final DeferredHolder<Attribute, Attribute> ELDRITCH_SPELL_POWER = ranged("eldritch_spell_power", 1, 0, 100);

    private static DeferredHolder<Attribute, Attribute> ranged(String name, double defaultValue, double min, double max) {
        return IssRegistration.register(BuiltInRegistries.ATTRIBUTE, name,
                () -> new RangedAttribute("attribute.irons_spellbooks." + name, defaultValue, min, max));
    }
}
