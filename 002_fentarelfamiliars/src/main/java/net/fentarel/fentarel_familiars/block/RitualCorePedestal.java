/*
 * Block side of the ritual core. It creates and ticks its block entity, and it forwards the
 * held-item calls of RitualPedestalBlock to RitualCorePedestalEntity. The pedestal base uses those
 * calls to place, take and drop the core's item.
 */
package net.fentarel.fentarel_familiars.block;

import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.block.entity.RitualCorePedestalEntity;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The centre of the ritual altar. The item put on it starts a ritual when the statues around it
 * hold a recipe's inputs; its block entity ticks on both sides.
 */
public class RitualCorePedestal extends RitualPedestalBlock<RitualCorePedestalEntity> {
    public RitualCorePedestal() {
        // The entity class lets the base block type-check and cast the block entity at this
        // position.
        super(RitualCorePedestalEntity.class);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RitualCorePedestalEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the registered RITUAL_CORE type. No side check is made,
        // which is why the core ticks on both client and server.
        return createTickerHelper(type, BlockEntityRegistry.RITUAL_CORE.get(),
                (tickLevel, pos, tickState, core) -> core.tick(tickLevel, pos, tickState));
    }

    @Override
    protected ItemStack getHeldItem(RitualCorePedestalEntity core) {
        return core.getHeldItem();
    }

    @Override
    protected void setHeldItem(RitualCorePedestalEntity core, ItemStack stack) {
        core.setHeldItem(stack);
    }

    @Override
    protected void drops(RitualCorePedestalEntity core) {
        core.drops();
    }
}
