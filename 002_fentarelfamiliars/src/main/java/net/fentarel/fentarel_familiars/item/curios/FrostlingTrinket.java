/*
 * A familiar trinket that accepts only a Frostling: isValidPet is true for FrostlingPetEntity
 * instances and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class FrostlingTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof FrostlingPetEntity;
    }
}
