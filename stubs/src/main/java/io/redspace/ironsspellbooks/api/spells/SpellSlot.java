// Stand-in for Iron's Spells 'n Spellbooks (not available here): a spell stored at an index of a spell container.
package io.redspace.ironsspellbooks.api.spells;

public record SpellSlot(SpellData spellData, int index) {
    public static SpellSlot of(SpellData data, int index) {
        return new SpellSlot(data, index);
    }

    public AbstractSpell getSpell() {
        return spellData.getSpell();
    }

    public int getLevel() {
        return spellData.getLevel();
    }
}
