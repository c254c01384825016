// Stand-in for Iron's Spells 'n Spellbooks (not available here): marks something that counterspell / anti-magic acts on.
package io.redspace.ironsspellbooks.entity.mobs;

public interface AntiMagicSusceptible {
}
