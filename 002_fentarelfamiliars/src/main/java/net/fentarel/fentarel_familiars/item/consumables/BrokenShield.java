package net.fentarel.fentarel_familiars.item.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

/**
 * Teaches your familiar to block: a blocking familiar sometimes takes no damage (see ServerEvents).
 */
public class BrokenShield extends FamiliarStackConsumable {
    @Override
    protected boolean apply(AbstractSpellCastingPet pet) {
        if (pet.getIsBlocking()) {
            return false;
        }
        pet.setIsBlocking(true);
        return true;
    }
}
