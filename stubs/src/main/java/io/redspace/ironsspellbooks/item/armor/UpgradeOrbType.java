// Stand-in for Iron's Spells 'n Spellbooks (not available here): a kind of armour upgrade orb (data-driven there),
// the attribute it raises and by how much.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record UpgradeOrbType(Holder<Attribute> attribute, double amount) {
}
