/*
 * The Hunter statue of the ritual altar: it keeps all pedestal behaviour of FamiliarStatueBlock
 * and only supplies HunterStatueEntity as its block entity.
 */
package net.fentarel.fentarel_familiars.block;

import net.fentarel.fentarel_familiars.block.entity.HunterStatueEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HunterStatue extends FamiliarStatueBlock {
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HunterStatueEntity(pos, state);
    }
}
