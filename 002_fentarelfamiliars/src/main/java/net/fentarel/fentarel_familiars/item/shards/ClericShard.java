/*
 * Implements spawnFamiliar by building a ClericPetEntity of the registered cleric type, with its
 * impostor flag set to false.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.ClericPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClericShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        ClericPetEntity cleric = new ClericPetEntity(EntityRegistry.CLERIC_PET.get(), worldIn);

        cleric.setIsImpostor(false);

        // The block centre is raised by 1.0: block (0, 70, 5) gives (0.5, 71.5, 5.5).
        cleric.setPos(pos.getCenter().add(0, 1.0, 0));

        cleric.setYRot(-player.getYRot());

        // Position, yaw and flag are all set before this call, so the entity enters the level
        // already configured.
        worldIn.addFreshEntity(cleric);
    }
}
