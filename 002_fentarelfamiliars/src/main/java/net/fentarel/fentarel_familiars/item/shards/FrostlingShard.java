/*
 * Implements spawnFamiliar by creating a FrostlingPetEntity from the registered frostling type,
 * with its impostor flag set to false, then placing and adding it to the level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.FrostlingPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FrostlingShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        FrostlingPetEntity frostling = new FrostlingPetEntity(EntityRegistry.FROSTLING_PET.get(), worldIn);

        frostling.setIsImpostor(false);

        frostling.setPos(pos.getCenter().add(0, 1.0, 0));

        // Uses the player's yaw with its sign flipped: a player at 180 degrees gives -180.
        frostling.setYRot(-player.getYRot());

        // Position, yaw and flag are set before the entity is added, so it enters the level with
        // them.
        worldIn.addFreshEntity(frostling);
    }
}
