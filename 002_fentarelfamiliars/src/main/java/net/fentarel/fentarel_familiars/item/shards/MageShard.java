/*
 * Implements spawnFamiliar by building a MagePetEntity of the registered mage type, with its
 * impostor flag set to false, and adding it to the level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.MagePetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MageShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        MagePetEntity mage = new MagePetEntity(EntityRegistry.MAGE_PET.get(), worldIn);

        mage.setIsImpostor(false);

        mage.setPos(pos.getCenter().add(0, 1.0, 0));

        // Flips the sign of the player's yaw: a player at 30 degrees gives the mage -30.
        mage.setYRot(-player.getYRot());

        worldIn.addFreshEntity(mage);
    }
}
