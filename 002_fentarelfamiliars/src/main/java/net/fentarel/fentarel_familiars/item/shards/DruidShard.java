/*
 * Implements spawnFamiliar by building a DruidPetEntity of the registered druid type, with its
 * impostor flag set to false, and adding it to the level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DruidShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        DruidPetEntity druid = new DruidPetEntity(EntityRegistry.DRUID_PET.get(), worldIn);

        druid.setIsImpostor(false);

        // Block (-4, 63, 8) has its centre at (-3.5, 63.5, 8.5), so the druid spawns at (-3.5,
        // 64.5, 8.5).
        druid.setPos(pos.getCenter().add(0, 1.0, 0));

        druid.setYRot(-player.getYRot());

        worldIn.addFreshEntity(druid);
    }
}
