/*
 * Implements spawnFamiliar by building a HunterPetEntity of the registered hunter type, with its
 * impostor flag set to false, and spawning it above the target block.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.HunterPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class HunterShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        HunterPetEntity hunter = new HunterPetEntity(EntityRegistry.HUNTER_PET.get(), worldIn);

        hunter.setIsImpostor(false);

        // The centre of block (2, 80, 2) is (2.5, 80.5, 2.5); adding 1.0 to y gives (2.5, 81.5,
        // 2.5).
        hunter.setPos(pos.getCenter().add(0, 1.0, 0));

        hunter.setYRot(-player.getYRot());

        worldIn.addFreshEntity(hunter);
    }
}
