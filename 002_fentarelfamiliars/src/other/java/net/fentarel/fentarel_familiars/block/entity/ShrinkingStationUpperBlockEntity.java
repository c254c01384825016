/*
 * Upper half of the shrinking station. It stores nothing of its own and answers item-handler
 * capability requests by handing them to the ShrinkingStationBlockEntity directly below, so
 * anything that queries the top block for items is served by the lower entity's handler.
 */
package net.fentarel.fentarel_familiars.block.entity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

public class ShrinkingStationUpperBlockEntity extends BlockEntity {

    public ShrinkingStationUpperBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistry.SHRINKING_STATION_UPPER_BE.get(), pos, state);
    }

    @Nullable
    private ShrinkingStationBlockEntity getLowerBlockEntity() {
        // Returns null before a level is set, and also when the block below is not a
        // ShrinkingStationBlockEntity, for example when that half has been removed.
        if (this.f_58857_ == null) return null;
        BlockEntity be = this.f_58857_.m_7702_(this.f_58858_.m_7495_());
        return be instanceof ShrinkingStationBlockEntity lower ? lower : null;
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            ShrinkingStationBlockEntity lower = getLowerBlockEntity();
            if (lower != null) {
                // The side argument is passed through unchanged, so the lower entity receives the
                // face that was asked about.
                return lower.getCapability(cap, side);
            }
        }
        // Other capabilities, or no lower entity, fall back to the default lookup.
        return super.getCapability(cap, side);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
    }
}
