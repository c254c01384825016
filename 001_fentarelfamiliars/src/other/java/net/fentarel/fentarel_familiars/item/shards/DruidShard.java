/*
 * Rune item whose spawnFamiliar creates a DruidPetEntity from EntityRegistry.DRUID_PET and sets it
 * as not an impostor. It puts the entity at pos.m_252807_().m_82520_(0, 1, 0) and adds it with
 * worldIn.m_7967_.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.DruidPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class DruidShard extends AbstractRuneItem {
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        DruidPetEntity druid = new DruidPetEntity(EntityRegistry.DRUID_PET.get(), worldIn);
        druid.setIsImpostor(false);

        druid.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        // The player's m_146908_ is negated first, so 30 is passed as -30.
        druid.m_146922_(-player.m_146908_());
        worldIn.m_7967_(druid);
    }
}
