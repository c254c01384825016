// Stand-in for the optional Tunes n Tomes mod (not available here): its melody spells, plain spells of the melody school in Iron's spell registry.
package net.fentarel.tunes_n_tomes.registry;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.spells.BuiltinSpell;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TSpellRegistry {
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "tunes_n_tomes");

    // Name, rarity, max level, cast type, cast time (ticks), cooldown (seconds), mana.
    static {
        spell("default_note", SpellRarity.COMMON, 10, CastType.LONG, 15, 2, 15);
        spell("explosion_melody", SpellRarity.UNCOMMON, 5, CastType.LONG, 20, 15, 40);
        spell("music_bolt", SpellRarity.UNCOMMON, 5, CastType.INSTANT, 0, 5, 20);
        spell("guardian_angel", SpellRarity.RARE, 3, CastType.LONG, 40, 60, 60);
    }

    private TSpellRegistry() {
    }

    private static void spell(String name, SpellRarity minRarity, int maxLevel, CastType castType, int castTime, double cooldown, int mana) {
        SPELLS.register(name, () -> new BuiltinSpell(ResourceLocation.fromNamespaceAndPath("tunes_n_tomes", name), TSchoolRegistry.MELODY_RESOURCE, minRarity, maxLevel, castType, castTime, cooldown, mana));
    }

    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }
}
