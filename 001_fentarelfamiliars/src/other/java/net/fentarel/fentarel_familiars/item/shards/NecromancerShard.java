/*
 * Rune item whose spawnFamiliar makes a NecromancerPetEntity from EntityRegistry.NECROMANCER_PET
 * and marks it as not an impostor. It places the entity at pos.m_252807_().m_82520_(0, 1, 0),
 * hands the negated player m_146908_ to m_146922_, and adds it through worldIn.m_7967_.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.NecromancerPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class NecromancerShard extends AbstractRuneItem {
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        NecromancerPetEntity necromancer = new NecromancerPetEntity(EntityRegistry.NECROMANCER_PET.get(), worldIn);
        necromancer.setIsImpostor(false);

        necromancer.m_146884_(pos.m_252807_().m_82520_(0, 1, 0));
        necromancer.m_146922_(-player.m_146908_());
        // The entity is added only after its flag and both position calls are set.
        worldIn.m_7967_(necromancer);
    }
}
