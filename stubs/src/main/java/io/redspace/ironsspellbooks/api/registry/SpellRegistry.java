// Stand-in for Iron's Spells 'n Spellbooks (not available here): the spell registry; holds Iron's spells and those mods register on its key.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.registries.IssRegistration;
import io.redspace.ironsspellbooks.spells.BuiltinSpell;
import io.redspace.ironsspellbooks.spells.HealSpell;
import io.redspace.ironsspellbooks.spells.NoneSpell;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegistryBuilder;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.createRegistryKey(IronsSpellbooks.id("spells"));
    public static final Registry<AbstractSpell> REGISTRY = new RegistryBuilder<>(SPELL_REGISTRY_KEY).defaultKey(IronsSpellbooks.id("none")).create();

    private static final NoneSpell NONE = register("none", new NoneSpell());

    public static final DeferredHolder<AbstractSpell, AbstractSpell> LIGHTNING_BOLT_SPELL = spell("lightning_bolt", SchoolRegistry.LIGHTNING_RESOURCE, SpellRarity.RARE, 10, CastType.INSTANT, 25, 75);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> RAY_OF_FROST_SPELL = spell("ray_of_frost", SchoolRegistry.ICE_RESOURCE, SpellRarity.RARE, 10, CastType.INSTANT, 15, 30);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> HEAL_SPELL = IssRegistration.register(REGISTRY, "heal",
            () -> new HealSpell(IronsSpellbooks.id("heal"), SchoolRegistry.HOLY_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 25, 10));
    public static final DeferredHolder<AbstractSpell, AbstractSpell> GREATER_HEAL_SPELL = IssRegistration.register(REGISTRY, "greater_heal",
            () -> new HealSpell(IronsSpellbooks.id("greater_heal"), SchoolRegistry.HOLY_RESOURCE, SpellRarity.EPIC, 1, CastType.LONG, 0, 60, 100));
    public static final DeferredHolder<AbstractSpell, AbstractSpell> SUMMON_VEX_SPELL = spell("summon_vex", SchoolRegistry.EVOCATION_RESOURCE, SpellRarity.COMMON, 10, CastType.LONG, 150, 50);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> RAISE_DEAD_SPELL = spell("raise_dead", SchoolRegistry.BLOOD_RESOURCE, SpellRarity.UNCOMMON, 6, CastType.LONG, 150, 50);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> ROOT_SPELL = spell("root", SchoolRegistry.NATURE_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.INSTANT, 35, 45);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> SHADOW_SLASH = spell("shadow_slash", SchoolRegistry.ENDER_RESOURCE, SpellRarity.RARE, 5, CastType.LONG, 15, 40);

    // Spells that only data names (the familiars' role tags): school, rarity, max level, cast type and time (ticks), cooldown, mana.
    static {
        spell("icicle", SchoolRegistry.ICE_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 2, 15);
        spell("frost_step", SchoolRegistry.ICE_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.INSTANT, 0, 8, 15);
        spell("magic_missile", SchoolRegistry.ENDER_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 1, 10);
        spell("counterspell", SchoolRegistry.ENDER_RESOURCE, SpellRarity.RARE, 1, CastType.INSTANT, 0, 10, 50);
        spell("teleport", SchoolRegistry.ENDER_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.INSTANT, 0, 3, 20);
        spell("evasion", SchoolRegistry.ENDER_RESOURCE, SpellRarity.RARE, 5, CastType.INSTANT, 0, 30, 40);
        spell("dragon_breath", SchoolRegistry.ENDER_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.CONTINUOUS, 100, 12, 5);
        spell("lightning_lance", SchoolRegistry.LIGHTNING_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.LONG, 40, 8, 40);
        spell("shockwave", SchoolRegistry.LIGHTNING_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.LONG, 20, 15, 40);
        spell("charge", SchoolRegistry.LIGHTNING_RESOURCE, SpellRarity.UNCOMMON, 3, CastType.INSTANT, 0, 40, 50);
        spell("guiding_bolt", SchoolRegistry.HOLY_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 8, 15);
        spell("fortify", SchoolRegistry.HOLY_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.LONG, 40, 50, 35);
        spell("haste", SchoolRegistry.HOLY_RESOURCE, SpellRarity.UNCOMMON, 4, CastType.LONG, 40, 60, 30);
        spell("angel_wing", SchoolRegistry.HOLY_RESOURCE, SpellRarity.RARE, 8, CastType.INSTANT, 0, 120, 50);
        spell("acid_orb", SchoolRegistry.NATURE_RESOURCE, SpellRarity.COMMON, 10, CastType.LONG, 15, 15, 30);
        spell("poison_arrow", SchoolRegistry.NATURE_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.LONG, 15, 10, 30);
        spell("poison_splash", SchoolRegistry.NATURE_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.INSTANT, 0, 12, 40);
        spell("oakskin", SchoolRegistry.NATURE_RESOURCE, SpellRarity.UNCOMMON, 10, CastType.INSTANT, 0, 45, 35);
        spell("spider_aspect", SchoolRegistry.NATURE_RESOURCE, SpellRarity.RARE, 8, CastType.INSTANT, 0, 90, 50);
        spell("fang_strike", SchoolRegistry.EVOCATION_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 5, 20);
        spell("shield", SchoolRegistry.EVOCATION_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 8, 35);
        spell("invisibility", SchoolRegistry.EVOCATION_RESOURCE, SpellRarity.UNCOMMON, 6, CastType.LONG, 40, 45, 35);
        spell("blood_slash", SchoolRegistry.BLOOD_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.INSTANT, 0, 5, 30);
        spell("blood_step", SchoolRegistry.BLOOD_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.INSTANT, 0, 5, 30);
        spell("firebolt", SchoolRegistry.FIRE_RESOURCE, SpellRarity.COMMON, 10, CastType.INSTANT, 0, 1, 15);
        spell("wall_of_fire", SchoolRegistry.FIRE_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.CONTINUOUS, 100, 20, 5);
        spell("burning_dash", SchoolRegistry.FIRE_RESOURCE, SpellRarity.UNCOMMON, 5, CastType.INSTANT, 0, 10, 20);
        spell("sonic_boom", SchoolRegistry.ELDRITCH_RESOURCE, SpellRarity.RARE, 3, CastType.LONG, 30, 25, 100);
        spell("abyssal_shroud", SchoolRegistry.ELDRITCH_RESOURCE, SpellRarity.RARE, 1, CastType.INSTANT, 0, 300, 100);
    }

    private static <S extends AbstractSpell> S register(String name, S spell) {
        IssRegistration.register(REGISTRY, name, () -> spell);
        return spell;
    }

    private static DeferredHolder<AbstractSpell, AbstractSpell> spell(String name, ResourceLocation school, SpellRarity minRarity, int maxLevel, CastType castType, double cooldown, int mana) {
        return spell(name, school, minRarity, maxLevel, castType, 0, cooldown, mana);
    }

    /**
     * Every spell here is a generic BuiltinSpell with fixed numbers and no behaviour of its own.
     * In the mod, each spell is its own class with its own casting logic.
     */
    private static DeferredHolder<AbstractSpell, AbstractSpell> spell(String name, ResourceLocation school, SpellRarity minRarity, int maxLevel, CastType castType, int castTime, double cooldown, int mana) {
        return IssRegistration.register(REGISTRY, name, () -> new BuiltinSpell(IronsSpellbooks.id(name), school, minRarity, maxLevel, castType, castTime, cooldown, mana));
    }

    public static AbstractSpell none() {
        return NONE;
    }

    public static AbstractSpell getSpell(ResourceLocation id) {
        AbstractSpell spell = id == null ? null : REGISTRY.get(id);
        return spell == null ? NONE : spell;
    }

    public static List<AbstractSpell> getEnabledSpells() {
        return REGISTRY.stream().filter(spell -> spell != NONE && spell.isEnabled()).toList();
    }
}
