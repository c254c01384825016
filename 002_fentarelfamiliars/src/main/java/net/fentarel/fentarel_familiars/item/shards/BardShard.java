/*
 * Implements spawnFamiliar by creating a BardPetEntity from the registered bard type, setting its
 * impostor flag to false, and placing it above the target block.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.BardPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BardShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        BardPetEntity bard = new BardPetEntity(EntityRegistry.BARD_PET.get(), worldIn);

        bard.setIsImpostor(false);

        bard.setPos(pos.getCenter().add(0, 1.0, 0));

        // The yaw is the player's yaw with its sign flipped: a player at 45 degrees gives the bard
        // -45.
        bard.setYRot(-player.getYRot());

        worldIn.addFreshEntity(bard);
    }
}
