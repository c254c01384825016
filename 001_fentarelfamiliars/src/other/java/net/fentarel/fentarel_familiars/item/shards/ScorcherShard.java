/*
 * Rune item whose spawnFamiliar creates a ScorcherPetEntity from EntityRegistry.SCORCHER_PET and
 * sets it as not an impostor. It moves the entity to pos.m_252807_().m_82520_(0, 1, 0) and adds it
 * via worldIn.m_7967_.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.ScorcherPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ScorcherShard extends AbstractRuneItem {
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        ScorcherPetEntity scorcher = new ScorcherPetEntity(EntityRegistry.SCORCHER_PET.get(), worldIn);
        // This is set before worldIn.m_7967_ is called, while the new entity is held only by this
        // method.
        scorcher.setIsImpostor(false);

        scorcher.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        scorcher.m_146922_(-player.m_146908_());
        worldIn.m_7967_(scorcher);
    }
}
