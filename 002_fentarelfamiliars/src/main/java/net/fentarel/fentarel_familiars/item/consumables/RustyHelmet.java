/*
 * Adds one armor stack to the pet on every use; apply always returns true, so each use spends one
 * item.
 */
package net.fentarel.fentarel_familiars.item.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

/**
 * Gives your familiar +1 armor.
 */
public class RustyHelmet extends FamiliarStackConsumable {
    @Override
    protected boolean apply(AbstractSpellCastingPet pet) {
        pet.setArmorStacks(pet.getArmorStacks() + 1);
        return true;
    }
}
