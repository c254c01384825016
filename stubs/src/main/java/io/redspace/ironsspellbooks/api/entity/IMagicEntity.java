// Stand-in for Iron's Spells 'n Spellbooks (not available here): an entity that has magic data and casts spells.
package io.redspace.ironsspellbooks.api.entity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public interface IMagicEntity {
    boolean isCasting();

    void initiateCastSpell(AbstractSpell spell, int spellLevel);

    void castComplete();
}
