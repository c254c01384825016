/*
 * Implements spawnFamiliar by creating a NecromancerPetEntity from the registered necromancer
 * type, with its impostor flag set to false, one block above the centre of the target block.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class NecromancerShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        NecromancerPetEntity necromancer = new NecromancerPetEntity(EntityRegistry.NECROMANCER_PET.get(), worldIn);

        necromancer.setIsImpostor(false);

        // Block (1, 50, 1) has its centre at (1.5, 50.5, 1.5), so the entity spawns at (1.5, 51.5,
        // 1.5).
        necromancer.setPos(pos.getCenter().add(0, 1.0, 0));

        necromancer.setYRot(-player.getYRot());

        // The entity is configured before it is added, so it enters the level already positioned.
        worldIn.addFreshEntity(necromancer);
    }
}
