/*
 * Trinket that binds only to NecromancerPetEntity targets; any other pet fails, while binding,
 * storage and naming come from AbstractFamiliarTrinket.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class NecromancerTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof NecromancerPetEntity;
    }
}
