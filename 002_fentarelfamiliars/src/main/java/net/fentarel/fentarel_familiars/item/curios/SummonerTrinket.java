/*
 * Trinket that binds only to SummonerPetEntity targets; binding, storage and naming are inherited
 * unchanged from AbstractFamiliarTrinket.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.minecraft.world.entity.LivingEntity;

public class SummonerTrinket extends AbstractFamiliarTrinket {
    @Override
    protected boolean isValidPet(LivingEntity target) {
        return target instanceof SummonerPetEntity;
    }
}
