/*
 * A block entity with no saved state of its own that forwards item-handler capability requests to
 * a ShrinkingStationBlockEntity found at a neighbouring position, so item transfer reaches that
 * entity's inventory. getCapability calls getLowerBlockEntity on each request rather than caching
 * it. If no such entity is present, or any other capability is asked for, the request falls
 * through to the default BlockEntity handling. The two CompoundTag overrides only call super.
 */
package net.fentarel.fentarel_familiars.block.entity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

public class ShrinkingStationUpperBlockEntity extends BlockEntity {

    public ShrinkingStationUpperBlockEntity(BlockPos pos, BlockState blockState) {
        super((BlockEntityType) BlockEntityRegistry.SHRINKING_STATION_UPPER_BE.get(), pos, blockState);
    }

    @Nullable
    private ShrinkingStationBlockEntity getLowerBlockEntity() {
        // Returns null while f_58857_ is unset, so capability requests made that early fall back
        // to the default instead of failing.
        if (this.f_58857_ == null) return null;

        BlockEntity be = this.f_58857_.m_7702_(this.f_58858_.m_7495_());
        // Any other block entity type at that position, or none at all, also yields null.
        if (be instanceof ShrinkingStationBlockEntity lower) {
            return lower;
        }
        return null;
    }

    // Item handler access is delegated to the lower half of the station
    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            ShrinkingStationBlockEntity lower = getLowerBlockEntity();
            if (lower != null) {
                // The side is passed through unchanged, so the lower entity decides what each face
                // exposes.
                return lower.getCapability(cap, side);
            }
        }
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
