/*
 * Implements spawnFamiliar by creating a DragonWarriorPetEntity from the registered dragon warrior
 * type, setting its impostor flag to false, and placing it one block above the centre of the
 * target block.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.DragonWarriorPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DragonWarriorShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        DragonWarriorPetEntity dragoon = new DragonWarriorPetEntity(EntityRegistry.DRAGON_WARRIOR_PET.get(), worldIn);

        dragoon.setIsImpostor(false);

        dragoon.setPos(pos.getCenter().add(0, 1.0, 0));

        // Negates the player's yaw: a player at -120 degrees gives the spawned entity 120.
        dragoon.setYRot(-player.getYRot());

        worldIn.addFreshEntity(dragoon);
    }
}
