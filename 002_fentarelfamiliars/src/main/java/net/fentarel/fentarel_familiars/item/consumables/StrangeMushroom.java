package net.fentarel.fentarel_familiars.item.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

/**
 * Gives your familiar one enraged stack, spent for Heartstop when hit.
 */
public class StrangeMushroom extends FamiliarStackConsumable {
    @Override
    protected boolean apply(AbstractSpellCastingPet pet) {
        pet.setEnragedStacks(pet.getEnragedStacks() + 1);
        return true;
    }
}
