package net.fentarel.fentarel_familiars.entity.misc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A memory fragment placed in the world. It holds no state of its own and is not drawn (its
 * renderer is a no-op).
 */
public class MemoryFragmentEntity extends Entity {

    public MemoryFragmentEntity(EntityType<? extends MemoryFragmentEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
