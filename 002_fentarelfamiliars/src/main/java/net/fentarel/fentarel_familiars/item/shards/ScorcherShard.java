/*
 * Implements spawnFamiliar by creating a ScorcherPetEntity from the registered scorcher type,
 * setting its impostor flag to false, and spawning it above the target block.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ScorcherShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        ScorcherPetEntity scorcher = new ScorcherPetEntity(EntityRegistry.SCORCHER_PET.get(), worldIn);

        scorcher.setIsImpostor(false);
        // Block (3, 64, 3) has its centre at (3.5, 64.5, 3.5), so the entity spawns at (3.5, 65.5,
        // 3.5).
        scorcher.setPos(pos.getCenter().add(0, 1.0, 0));
        // A player at 90 degrees gives the scorcher a yaw of -90.
        scorcher.setYRot(-player.getYRot());

        worldIn.addFreshEntity(scorcher);
    }


}
