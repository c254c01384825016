/*
 * Trinket that binds only to HunterPetEntity targets; binding, storage and naming are inherited
 * unchanged from AbstractFamiliarTrinket.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class HunterTrinket extends AbstractFamiliarTrinket{
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof HunterPetEntity;
    }
}
