/*
 * Trinket that binds only to MagePetEntity targets; binding, storage and naming are inherited
 * unchanged from AbstractFamiliarTrinket.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.minecraft.world.entity.LivingEntity;

public class MageTrinket extends AbstractFamiliarTrinket{
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof MagePetEntity;
    }
}
