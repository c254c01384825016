/*
 * Adds four spells to Iron's spell registry under the fentarel_familiars namespace, using a
 * deferred register that has to be hooked to the mod event bus.
 */
package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.fentarel.fentarel_familiars.spells.HikenSpell;
import net.fentarel.fentarel_familiars.spells.IceAgeSpell;
import net.fentarel.fentarel_familiars.spells.MayhemSpell;
import net.fentarel.fentarel_familiars.spells.MegidoSpell;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The familiars' own spells, registered in Iron's spell registry. Each is the single-use spell of
 * one familiar: MAYHEM (Dragon Warrior), ICE_AGE (Frostling), HIKEN (Scorcher), MEGIDO (Mage).
 */
public class PetSpellRegistry {
    /**
     * This is declared above the holders because static fields initialise in text order, and the
     * register calls below need SPELLS to exist.
     */
    private static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "fentarel_familiars");

    /**
     * This has to run with the mod event bus during startup, or none of the holders below will
     * ever resolve to a spell.
     */
    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }

    /**
     * Each id is fentarel_familiars: plus this string, and the constructor reference builds the
     * spell when the registry fills.
     */
    public static final DeferredHolder<AbstractSpell, AbstractSpell> MAYHEM = SPELLS.register("mayhem", MayhemSpell::new);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> ICE_AGE = SPELLS.register("ice_age", IceAgeSpell::new);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> HIKEN = SPELLS.register("hiken", HikenSpell::new);
    public static final DeferredHolder<AbstractSpell, AbstractSpell> MEGIDO = SPELLS.register("megido", MegidoSpell::new);
}
