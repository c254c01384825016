// Stand-in for Iron's Spells 'n Spellbooks (not available here): something that counterspell / anti-magic acts on.
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.api.magic.MagicData;

public interface AntiMagicSusceptible {
    void onAntiMagic(MagicData playerMagicData);
}
