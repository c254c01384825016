/*
 * Rune item whose spawnFamiliar builds an IllusionistPetEntity from
 * EntityRegistry.ILLUSIONIST_PET, places it at pos.m_252807_().m_82520_(0, 1, 0) with the player's
 * m_146908_ negated for m_146922_, and adds it with worldIn.m_7967_. Unlike the other shards here,
 * it makes no setIsImpostor call.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.IllusionistPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IllusionistShard extends AbstractRuneItem {
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        IllusionistPetEntity illusionist = new IllusionistPetEntity(EntityRegistry.ILLUSIONIST_PET.get(), worldIn);

        illusionist.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        illusionist.m_146922_(-player.m_146908_());
        worldIn.m_7967_(illusionist);
    }
}
