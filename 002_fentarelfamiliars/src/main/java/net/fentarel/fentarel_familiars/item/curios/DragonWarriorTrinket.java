/*
 * A familiar trinket that accepts only a Dragon Warrior: isValidPet is true for
 * DragonWarriorPetEntity instances and false otherwise.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class DragonWarriorTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof DragonWarriorPetEntity;
    }
}
