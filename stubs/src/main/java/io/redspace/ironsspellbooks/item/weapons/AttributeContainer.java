// Stand-in for Iron's Spells 'n Spellbooks (not available here): an attribute bonus (attribute, amount, operation) to put on an item.
package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record AttributeContainer(Holder<Attribute> attribute, double value, AttributeModifier.Operation operation) {
    /** A modifier whose id names the slot and the attribute, so one item's bonuses stay apart per slot. */
    public AttributeModifier createModifier(String slot) {
        String attributeName = attribute.unwrapKey().map(k -> k.location().getPath()).orElse("attribute");
        return new AttributeModifier(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", slot + "_" + attributeName), value, operation);
    }
}
