// Stand-in for Iron's Spells 'n Spellbooks (not available here): the casting state of an entity that clients see;
// the project only hands it to the spell renderer, which draws nothing here.
package io.redspace.ironsspellbooks.capabilities.magic;

public class SyncedSpellData {
}
