/*
 * Adds one health stack to the pet on every use; apply always returns true, so each use spends one
 * item.
 */
package net.fentarel.fentarel_familiars.item.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

/**
 * Gives your familiar +10% max health.
 */
public class LifeGem extends FamiliarStackConsumable {
    @Override
    protected boolean apply(AbstractSpellCastingPet pet) {
        pet.setHealthStacks(pet.getHealthStacks() + 1);
        return true;
    }
}
