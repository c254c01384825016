// Stand-in for Iron's Spells 'n Spellbooks (not available here): the Curios slot identifiers Iron's uses.
package io.redspace.ironsspellbooks.compat;

public class Curios {
    public static final String RING_SLOT = "ring";
}
