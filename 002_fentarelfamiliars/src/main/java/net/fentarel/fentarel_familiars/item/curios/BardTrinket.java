/*
 * A familiar trinket that accepts only a Bard: isValidPet is true for BardPetEntity instances and
 * false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class BardTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof BardPetEntity;
    }
}
