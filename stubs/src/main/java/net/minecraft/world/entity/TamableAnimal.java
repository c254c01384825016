// Stand-in for Minecraft 1.21.1 (not available here): animal that can be tamed: owner UUID, tame and sitting flags.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame, inSittingPose, orderedToSit;
    @Nullable private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }
    @Override @Nullable public UUID getOwnerUUID() { return ownerUUID; }
    @Nullable
    @Override
    public LivingEntity getOwner() {
        if (ownerUUID == null || level() == null) return null;
        LivingEntity p = level().getPlayerByUUID(ownerUUID);
        if (p != null) return p;
        for (LivingEntity e : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(256.0), e -> ownerUUID.equals(e.getUUID()))) return e;
        return null;
    }
    public boolean isOwnedBy(LivingEntity entity) { return entity == getOwner(); }
    @Override public boolean canAttack(LivingEntity target) { return !isOwnedBy(target) && super.canAttack(target); }
    @Override
    public boolean isAlliedTo(Entity other) {
        if (isTame()) {
            LivingEntity owner = getOwner();
            if (other == owner) return true;
            if (owner != null) return owner.isAlliedTo(other);
        }
        return super.isAlliedTo(other);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("Sitting", orderedToSit);
    }
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); tame = true; } else { ownerUUID = null; tame = false; }
        orderedToSit = tag.getBoolean("Sitting");
        inSittingPose = orderedToSit;
    }
}
