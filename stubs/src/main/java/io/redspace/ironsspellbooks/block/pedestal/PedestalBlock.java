// Stand-in for Iron's Spells 'n Spellbooks (not available here): the pedestal block; its block entity holds an item.
package io.redspace.ironsspellbooks.block.pedestal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class PedestalBlock extends Block implements EntityBlock {
    public PedestalBlock() {
        super(BlockBehaviour.Properties.of().strength(3.5f).noOcclusion());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PedestalTile(pos, state);
    }
}
