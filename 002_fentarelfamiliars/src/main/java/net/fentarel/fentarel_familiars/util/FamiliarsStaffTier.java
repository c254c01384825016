/*
 * Defines the weapon tier for the familiar idol, handed to Iron's Spellbooks. The tier gives
 * attack damage and speed bonuses plus extra attribute modifiers that the weapon grants while
 * held.
 */
package net.fentarel.fentarel_familiars.util;

import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;
import io.redspace.ironsspellbooks.item.weapons.IronsWeaponTier;

import net.fentarel.familiarslib.registry.AttributeRegistry;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class FamiliarsStaffTier implements IronsWeaponTier{
    /**
     * All three modifiers use ADD_MULTIPLIED_BASE, so each adds a share of the base value. With a
     * base familiar damage of 1.0, 0.15 gives 1.15, and a spell power of 1.0 becomes 1.05.
     */
    public static FamiliarsStaffTier FAMILIAR_IDOL = new FamiliarsStaffTier(
            7f, //Real damage of 8
            -3, //real speed of 1
            new AttributeContainer(AttributeRegistry.FAMILIAR_DAMAGE, 0.15, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
            new AttributeContainer(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.COOLDOWN_REDUCTION, 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
            new AttributeContainer(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_POWER, 0.05, AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
    );

    float damage;
    float speed;
    AttributeContainer[] attributes;

    public FamiliarsStaffTier(float damage, float speed, AttributeContainer... attributes) {
        this.damage = damage;
        this.speed = speed;
        // The varargs array is stored as given and returned by getAdditionalAttributes, so callers
        // share that single array.
        this.attributes = attributes;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }

    @Override
    public AttributeContainer[] getAdditionalAttributes() {
        return attributes;
    }
}
