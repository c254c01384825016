// Stand-in for Iron's Spells 'n Spellbooks (not available here): the spells an item holds, stored as a data component on the stack.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.capabilities.magic.SpellContainer;
import io.redspace.ironsspellbooks.registries.ComponentRegistry;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    ISpellContainer EMPTY = new SpellContainer(0, false, false);

    SpellData getSpellAtIndex(int index);

    boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked);

    static ISpellContainer create(int maxSpells, boolean addsToSpellWheel, boolean mustEquip) {
        return new SpellContainer(maxSpells, addsToSpellWheel, mustEquip);
    }

    static boolean isSpellContainer(ItemStack stack) {
        return stack != null && !stack.isEmpty() && stack.has(ComponentRegistry.SPELL_CONTAINER.get());
    }

    static ISpellContainer get(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return EMPTY;
        ISpellContainer container = stack.get(ComponentRegistry.SPELL_CONTAINER.get());
        return container == null ? EMPTY : container;
    }

    static ISpellContainer createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        ISpellContainer container = create(1, false, false);
        container.addSpellAtIndex(spell, spellLevel, 0, true);
        stack.set(ComponentRegistry.SPELL_CONTAINER.get(), container);
        return container;
    }
}
