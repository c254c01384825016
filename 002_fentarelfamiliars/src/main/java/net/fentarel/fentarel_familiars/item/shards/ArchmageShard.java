/*
 * Overrides AbstractRuneItem's spawnFamiliar hook to build an ArchmagePetEntity of the registered
 * archmage type, with its impostor flag set to false, and add it to the given level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.ArchmagePetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArchmageShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        ArchmagePetEntity archmage = new ArchmagePetEntity(EntityRegistry.ARCHMAGE_PET.get(), worldIn);

        archmage.setIsImpostor(false);

        // Centre of the block plus one block upward: block (10, 64, -3) gives (10.5, 65.5, -2.5).
        archmage.setPos(pos.getCenter().add(0, 1.0, 0));

        archmage.setYRot(-player.getYRot());

        worldIn.addFreshEntity(archmage);
    }
}
