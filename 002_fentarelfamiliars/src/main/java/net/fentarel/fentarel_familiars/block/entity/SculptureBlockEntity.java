/*
 * Holds what a placed sculpture needs: its SculptureData, its yaw, and an in-memory flag telling
 * removal not to drop an item. setSculpture stores the data and, on the server, sends a block
 * update. That update travels through getUpdatePacket and getUpdateTag, which reuse the normal
 * save, so the client receives the same data and yaw that are written to disk. Data that fails to
 * encode or decode is logged and then dropped rather than thrown.
 */
package net.fentarel.fentarel_familiars.block.entity;

import com.mojang.logging.LogUtils;

import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.fentarel_familiars.registry.DataComponentRegistry;
import net.fentarel.fentarel_familiars.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * A placed sculpture: its {@link SculptureData} and the way it faces.
 *
 * It has no data, and renders nothing, until a sculpture is set.
 */
public class SculptureBlockEntity extends BlockEntity {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String TAG_DATA = "Sculpture";
    private static final String TAG_YAW = "Yaw";

    @Nullable
    private SculptureData data;
    private float yaw;
    /**
     * The flag is never written to NBT, so it lasts only as long as this instance in memory.
     */
    private boolean dropSuppressed;

    public SculptureBlockEntity(BlockPos pos, BlockState blockState) {
        super(BlockEntityRegistry.SCULPTURE.get(), pos, blockState);
    }

    @Nullable
    public SculptureData getData() {
        return data;
    }

    public float getYaw() {
        return yaw;
    }

    /**
     * Set when a creative player breaks the sculpture, so that nothing drops.
     */
    public boolean isDropSuppressed() {
        return dropSuppressed;
    }

    public void suppressDrop() {
        dropSuppressed = true;
    }

    public void setSculpture(SculptureData data, float yaw) {
        this.data = data;
        this.yaw = yaw;
        // Marks the entity dirty so that the new data is included in the next save.
        setChanged();
        // Only the server sends the update. The client receives the new data through the update
        // packet below.
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    /** The item form of this sculpture, or an empty stack when it has no data. */
    public ItemStack toItem() {
        if (data == null) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(ItemRegistry.FAMILIAR_SCULPTURE.get());
        stack.set(DataComponentRegistry.SCULPTURE.get(), data);
        return stack;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (data != null) {
            // On an encoding error, resultOrPartial logs it and keeps any partial result. The tag
            // is then left out when nothing at all could be encoded.
            SculptureData.CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), data)
                    .resultOrPartial(error -> LOGGER.error("Could not save sculpture at {}: {}", worldPosition, error))
                    .ifPresent(encoded -> tag.put(TAG_DATA, encoded));
        }
        // The yaw is written even when there is no data.
        tag.putFloat(TAG_YAW, yaw);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag or a failed parse leaves the data null, so a broken save loads as an empty
        // sculpture and not as an error.
        this.data = tag.contains(TAG_DATA)
                ? SculptureData.CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(TAG_DATA))
                .resultOrPartial(error -> LOGGER.error("Could not load sculpture at {}: {}", worldPosition, error))
                .orElse(null)
                : null;
        // A missing yaw reads as 0.
        this.yaw = tag.getFloat(TAG_YAW);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client syncs from the full save output, data and yaw included.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
