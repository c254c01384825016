/*
 * Implements spawnFamiliar by creating an IllusionistPetEntity from the registered illusionist
 * type, placing it above the target block, and adding it to the level; this is the one spawner
 * with no setIsImpostor call.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IllusionistShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        IllusionistPetEntity illusionist = new IllusionistPetEntity(EntityRegistry.ILLUSIONIST_PET.get(), worldIn);
        // Block (7, 60, -9) has its centre at (7.5, 60.5, -8.5), so the entity spawns at (7.5,
        // 61.5, -8.5).
        illusionist.setPos(pos.getCenter().add(0, 1.0, 0));

        illusionist.setYRot(-player.getYRot());

        worldIn.addFreshEntity(illusionist);
    }
}
