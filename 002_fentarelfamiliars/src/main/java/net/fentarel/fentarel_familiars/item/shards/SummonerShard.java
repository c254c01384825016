/*
 * Implements spawnFamiliar by building a SummonerPetEntity of the registered summoner type, with
 * its impostor flag set to false, then positioning it and adding it to the level.
 */
package net.fentarel.fentarel_familiars.item.shards;

import net.fentarel.fentarel_familiars.entity.SummonerPetEntity;
import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.fentarel_familiars.item.AbstractRuneItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SummonerShard extends AbstractRuneItem {

    @Override
    protected void spawnFamiliar(Level worldIn, Player player, BlockPos pos) {
        SummonerPetEntity summoner = new SummonerPetEntity(EntityRegistry.SUMMONER_PET.get(), worldIn);

        summoner.setIsImpostor(false);

        // Block (-1, 64, 0) has its centre at (-0.5, 64.5, 0.5), so the entity spawns at (-0.5,
        // 65.5, 0.5).
        summoner.setPos(pos.getCenter().add(0, 1.0, 0));

        summoner.setYRot(-player.getYRot());

        // Position, yaw and flag are set first, so the summoner enters the level already
        // configured.
        worldIn.addFreshEntity(summoner);
    }
}
