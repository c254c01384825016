// Stand-in for Iron's Spells 'n Spellbooks (not available here): a kind of armour upgrade orb (data-driven there); the
// project names it only as the type of its registry keys.
package io.redspace.ironsspellbooks.item.armor;

public record UpgradeOrbType() {
}
