/*
 * Trinket that binds only to DruidPetEntity targets; binding, storage and naming are inherited
 * unchanged from AbstractFamiliarTrinket.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class DruidTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof DruidPetEntity;
    }
}
