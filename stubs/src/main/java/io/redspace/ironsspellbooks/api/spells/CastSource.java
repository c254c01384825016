// Stand-in for Iron's Spells 'n Spellbooks (not available here): where a cast comes from.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    MOB
}
