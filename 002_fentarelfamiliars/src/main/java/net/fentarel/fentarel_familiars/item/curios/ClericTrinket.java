/*
 * A familiar trinket that accepts only a Cleric: isValidPet is true for ClericPetEntity instances
 * and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class ClericTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof ClericPetEntity;
    }
}
