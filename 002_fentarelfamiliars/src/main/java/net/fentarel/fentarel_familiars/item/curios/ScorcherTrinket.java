/*
 * A familiar trinket that accepts only a Scorcher: isValidPet is true for ScorcherPetEntity
 * instances and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class ScorcherTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof ScorcherPetEntity;
    }
}
