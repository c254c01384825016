// Stand-in for Iron's Spells 'n Spellbooks (not available here): a fixed number of spell slots.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import java.util.Arrays;
import java.util.Objects;

public class SpellContainer implements ISpellContainer {
    private final SpellData[] slots;
    private final boolean spellWheel;
    private final boolean mustEquip;

    public SpellContainer(int maxSpells, boolean spellWheel, boolean mustEquip) {
        this.slots = new SpellData[Math.max(0, maxSpells)];
        this.spellWheel = spellWheel;
        this.mustEquip = mustEquip;
    }

    @Override
    public SpellData getSpellAtIndex(int index) {
        if (index < 0 || index >= slots.length || slots[index] == null) return SpellData.EMPTY;
        return slots[index];
    }

    /**
     * The locked flag is ignored in this stub. Iron's container keeps it with the slot, so a
     * locked spell cannot be removed from the item.
     */
    @Override
    public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
        if (index < 0 || index >= slots.length || slots[index] != null) return false;
        slots[index] = new SpellData(spell, level);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpellContainer other && Arrays.equals(slots, other.slots) && spellWheel == other.spellWheel && mustEquip == other.mustEquip;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(slots), spellWheel, mustEquip);
    }
}
