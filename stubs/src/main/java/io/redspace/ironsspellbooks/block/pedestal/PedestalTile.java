// Stand-in for Iron's Spells 'n Spellbooks (not available here): the pedestal's block entity, holding one item.
package io.redspace.ironsspellbooks.block.pedestal;

import io.redspace.ironsspellbooks.registries.BlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PedestalTile extends BlockEntity {
    private ItemStack heldItem = ItemStack.EMPTY;

    public PedestalTile(BlockPos pos, BlockState state) {
        super(BlockRegistry.PEDESTAL_TILE.get(), pos, state);
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        this.heldItem = stack == null ? ItemStack.EMPTY : stack;
        setChanged();
    }
}
