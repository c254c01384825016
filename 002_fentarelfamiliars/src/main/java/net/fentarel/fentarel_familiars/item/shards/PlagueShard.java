/*
 * Implements spawnFamiliar by building a PlaguePetEntity of the registered plague type, with its
 * impostor flag set to false, and adding it to the level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.PlaguePetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlagueShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        PlaguePetEntity plague = new PlaguePetEntity(EntityRegistry.PLAGUE_PET.get(), worldIn);

        plague.setIsImpostor(false);

        plague.setPos(pos.getCenter().add(0, 1.0, 0));

        // Uses the negated player yaw: a player at -60 degrees gives the plague pet 60.
        plague.setYRot(-player.getYRot());

        worldIn.addFreshEntity(plague);
    }
}
