/*
 * Rune item whose spawnFamiliar builds a SummonerPetEntity from EntityRegistry.SUMMONER_PET and
 * sets setIsImpostor(false). It places the entity at pos.m_252807_().m_82520_(0, 1, 0) and adds it
 * to the level with worldIn.m_7967_.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonerShard extends AbstractRuneItem {
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        SummonerPetEntity summoner = new SummonerPetEntity(EntityRegistry.SUMMONER_PET.get(), worldIn);
        summoner.setIsImpostor(false);

        summoner.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        // m_146922_ gets the player's m_146908_ with its sign reversed, so 180 becomes -180.
        summoner.m_146922_(-player.m_146908_());
        worldIn.m_7967_(summoner);
    }
}
