/*
 * A familiar trinket that accepts only an Illusionist: isValidPet is true for IllusionistPetEntity
 * instances and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class IllusionistTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof IllusionistPetEntity;
    }
}
