/*
 * Restricts familiar-trinket binding to Archmage pets, so using it on any other entity returns
 * FAIL.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.minecraft.world.entity.LivingEntity;

public class ArchmageTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof ArchmagePetEntity;
    }
}
