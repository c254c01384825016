/*
 * Block entity for the familiar storage block, built on the library's abstract storage entity,
 * with its type taken from the mod's registry. Its tag and update overrides pass straight to the
 * parent, so saving, loading and client sync work as the parent defines them. The only logic added
 * here works out a facing direction from the current block state.
 */
package net.fentarel.fentarel_familiars.block.entity;

import net.fentarel.fentarel_familiars.block.FamiliarStorageBlock;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarStorageBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class FamiliarStorageBlockEntity extends AbstractFamiliarStorageBlockEntity {

    public FamiliarStorageBlockEntity(BlockPos blockPos, BlockState blockState) {
        super((BlockEntityType) BlockEntityRegistry.FAMILIAR_STORAGE.get(), blockPos, blockState);
    }

    /**
     * These overrides only call the parent version and add no behaviour of their own.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
    }

    @Override
    public CompoundTag m_5995_() {
        return super.m_5995_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
    }

    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    // The storage faces away from the block's FACING property
    protected Direction getFacingDirection() {
        BlockState blockState = this.m_58900_();
        // If the current state holds a block other than FamiliarStorageBlock, NORTH is returned
        // instead.
        if (blockState.m_60734_() instanceof FamiliarStorageBlock) {
            Direction facing = blockState.m_61143_(FamiliarStorageBlock.FACING);
            return facing.m_122424_();
        }
        return Direction.NORTH;
    }
}
