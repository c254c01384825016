// Stand-in for Iron's Spells 'n Spellbooks (not available here): a weapon tier: damage bonus, speed and extra attributes.
package io.redspace.ironsspellbooks.item.weapons;

public interface IronsWeaponTier {
    float getAttackDamageBonus();

    float getSpeed();

    AttributeContainer[] getAdditionalAttributes();
}
