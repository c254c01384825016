// Stand-in for Iron's Spells 'n Spellbooks (not available here): a fixed number of spell slots.
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    public int getMaxSpellCount() {
        return slots.length;
    }

    @Override
    public int getActiveSpellCount() {
        return (int) Arrays.stream(slots).filter(Objects::nonNull).count();
    }

    @Override
    public boolean isEmpty() {
        return getActiveSpellCount() == 0;
    }

    @Override
    public boolean isSpellWheel() {
        return spellWheel;
    }

    @Override
    public boolean mustEquip() {
        return mustEquip;
    }

    @Override
    public SpellData getSpellAtIndex(int index) {
        if (index < 0 || index >= slots.length || slots[index] == null) return SpellData.EMPTY;
        return slots[index];
    }

    @Override
    public List<SpellSlot> getActiveSpells() {
        List<SpellSlot> list = new ArrayList<>();
        for (int i = 0; i < slots.length; i++) if (slots[i] != null) list.add(SpellSlot.of(slots[i], i));
        return list;
    }

    @Override
    public int getIndexForSpell(AbstractSpell spell) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getSpell() == spell) return i;
        return -1;
    }

    @Override
    public boolean addSpellAtIndex(AbstractSpell spell, int level, int index, boolean locked) {
        if (index < 0 || index >= slots.length || slots[index] != null) return false;
        slots[index] = new SpellData(spell, level, locked);
        return true;
    }

    @Override
    public boolean addSpell(AbstractSpell spell, int level, boolean locked) {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return addSpellAtIndex(spell, level, i, locked);
        return false;
    }

    @Override
    public boolean removeSpellAtIndex(int index) {
        if (index < 0 || index >= slots.length || slots[index] == null) return false;
        slots[index] = null;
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
