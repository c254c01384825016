/*
 * Block entity of a ritual statue. It keeps one item stack, saves it to NBT under a single key and
 * drops it when the block is removed. Every change goes through setChanged, which also pushes a
 * block update. The update packet and update tag carry the saved data, so clients see the held
 * item.
 */
package net.fentarel.fentarel_familiars.block.entity;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A statue around the ritual core. It holds one item, which a ritual takes from it as an input
 * (see RitualHelper).
 */
public abstract class FamiliarStatueEntity extends BlockEntity {
    /**
     * Key of the held item in the saved tag.
     */
    private static final String NBT_HELD_ITEM = "heldItem";

    /**
     * Starts as EMPTY, and loadAdditional also reads EMPTY back from an empty compound.
     */
    private ItemStack heldItem = ItemStack.EMPTY;

    protected FamiliarStatueEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    /**
     * The stack is stored as given. setChanged then both marks the entity dirty and sends the new
     * item to clients.
     */
    public void setHeldItem(ItemStack newItem) {
        this.heldItem = newItem;
        setChanged();
    }

    public void drops() {
        // Wraps the stack in a one-slot container so Containers.dropContents can scatter it at the
        // statue's position.
        Containers.dropContents(this.level, worldPosition, new SimpleContainer(heldItem));
    }

    /** Every change is pushed to clients, which draw the held item. */
    @Override
    public void setChanged() {
        super.setChanged();
        // level is null while the entity is not yet in a level, so no update can be sent then.
        // Flag 2 sends the update to clients.
        if (this.level != null) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, 2);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // An empty compound is read back as an empty stack.
        heldItem = ItemStack.parseOptional(registries, tag.getCompound(NBT_HELD_ITEM));
    }

    @Override
    protected void saveAdditional(@Nonnull CompoundTag tag, HolderLookup.Provider registries) {
        // An empty stack is written as an empty compound, which loadAdditional reads back as
        // EMPTY.
        tag.put(NBT_HELD_ITEM, heldItem.isEmpty() ? new CompoundTag() : heldItem.save(registries));
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create(this) builds the packet from getUpdateTag, so it carries the held item.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // saveWithoutMetadata includes saveAdditional, so clients also get the held item when the
        // chunk is sent.
        return saveWithoutMetadata(registries);
    }
}
