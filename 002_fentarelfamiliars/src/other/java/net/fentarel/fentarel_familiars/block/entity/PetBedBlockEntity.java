/*
 * Holds a pet bed's DyeColor and keeps it matched to the COLOR value of the block state. The
 * colour is written under the "Color" key by both m_183515_ and m_5995_. handleUpdateTag and
 * onDataPacket both end in m_142466_, which reads that key back and, once the entity has a level,
 * rewrites the block state when its COLOR differs. setColor is the write path from game code: it
 * stores the colour, calls m_6596_ and, when f_46443_ is false, updates the block state and raises
 * a block update.
 */
package net.fentarel.fentarel_familiars.block.entity;

import javax.annotation.Nonnull;

import net.fentarel.fentarel_familiars.block.PetBedBlock;
import net.fentarel.fentarel_familiars.registry.BlockEntityRegistry;
import net.fentarel.familiarslib.block.entity.AbstractFamiliarBedBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockState;

public class PetBedBlockEntity extends AbstractFamiliarBedBlockEntity {

    /**
     * Defaults to WHITE and stays so when the block state has no COLOR or a loaded tag lacks
     * "Color".
     */
    private DyeColor color = DyeColor.WHITE;

    public PetBedBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BlockEntityRegistry.PET_BED.get(), pPos, pBlockState);
        // A state from a block without COLOR leaves the default WHITE in place.
        if (pBlockState.m_61138_(PetBedBlock.COLOR)) {
            this.color = pBlockState.m_61143_(PetBedBlock.COLOR);
        }
    }

    public DyeColor getColor() {
        return this.color;
    }

    public void setColor(DyeColor color) {
        this.color = color;
        this.m_6596_();

        if (!this.f_58857_.f_46443_) {
            BlockState currentState = this.m_58900_();
            // The state is rewritten only when COLOR exists and differs. Calling setColor with the
            // current colour writes no state but still sends the update on the next line.
            if (currentState.m_61138_(PetBedBlock.COLOR) &&
                    currentState.m_61143_(PetBedBlock.COLOR) != color) {
                this.f_58857_.m_7731_(this.f_58858_,
                        currentState.m_61124_(PetBedBlock.COLOR, color),
                        3);
            }
            // The old and new arguments are the same m_58900_ value, and this runs whether or not
            // a state was written above.
            this.f_58857_.m_7260_(this.m_58899_(), this.m_58900_(), this.m_58900_(), 3);
        }
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        if (pTag.m_128441_("Color")) {
            // WHITE is the fallback argument passed along with the stored name.
            this.color = DyeColor.m_41057_(pTag.m_128461_("Color"), DyeColor.WHITE);

            // Keep the block state's colour in step with the loaded value
            if (this.f_58857_ != null && this.m_58898_()) {
                BlockState state = this.f_58857_.m_8055_(this.f_58858_);
                if (state.m_61138_(PetBedBlock.COLOR) &&
                        state.m_61143_(PetBedBlock.COLOR) != this.color) {
                    this.f_58857_.m_7731_(this.f_58858_,
                            state.m_61124_(PetBedBlock.COLOR, this.color),
                            3);
                }
            }
        }
    }

    @Override
    protected void m_183515_(@Nonnull CompoundTag tag) {
        // Only the colour is added, under the same key that m_142466_ reads.
        tag.m_128359_("Color", this.color.m_41065_());
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // The update tag carries nothing besides the colour.
        tag.m_128359_("Color", this.color.m_41065_());
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        ClientboundBlockEntityDataPacket packet = ClientboundBlockEntityDataPacket.m_195640_(this);
        return packet;
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        handleUpdateTag(packet.m_131708_());
        // After the colour has been applied, re-issues the block update with the current state as
        // both arguments.
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Builds the packet from this entity through m_195640_ in getUpdatePacket.
        return getUpdatePacket();
    }
}
