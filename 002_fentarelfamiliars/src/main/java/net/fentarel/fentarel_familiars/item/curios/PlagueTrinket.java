/*
 * A familiar trinket that accepts only a Plague familiar: isValidPet is true for PlaguePetEntity
 * instances and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.minecraft.world.entity.LivingEntity;

public class PlagueTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof PlaguePetEntity;
    }
}
