// Stand-in for Iron's Spells 'n Spellbooks (not available here): a spell at a level, as held in a spell slot.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.util.Objects;

public class SpellData {
    public static final SpellData EMPTY = new SpellData(null, 0);

    private final AbstractSpell spell;
    private final int spellLevel;

    public SpellData(AbstractSpell spell, int level) {
        this.spell = spell;
        this.spellLevel = level;
    }

    public AbstractSpell getSpell() {
        return spell == null ? SpellRegistry.none() : spell;
    }

    public int getLevel() {
        return spellLevel;
    }

    public SpellRarity getRarity() {
        return getSpell().getRarity(spellLevel);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SpellData other && other.spellLevel == spellLevel && Objects.equals(other.spell, spell);
    }

    @Override
    public int hashCode() {
        return Objects.hash(spell, spellLevel);
    }
}
