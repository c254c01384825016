// Stand-in for Minecraft 1.21.1 (not available here): animal that can be tamed: owner UUID, tame and sitting flags.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private boolean tame, inSittingPose, orderedToSit;
    @Nullable private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean isTame() { return tame; }
    public void setTame(boolean tame, boolean applySideEffects) { this.tame = tame; if (applySideEffects) applyTamingSideEffects(); }
    protected void applyTamingSideEffects() {}
    public boolean isInSittingPose() { return inSittingPose; }
    public void setInSittingPose(boolean b) { inSittingPose = b; }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean b) { orderedToSit = b; }
    @Override @Nullable public UUID getOwnerUUID() { return ownerUUID; }
    public void setOwnerUUID(@Nullable UUID uuid) { ownerUUID = uuid; }
    public void tame(Player player) { setTame(true, true); setOwnerUUID(player.getUUID()); }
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
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) { return true; }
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
    public boolean shouldTryTeleportToOwner() { LivingEntity o = getOwner(); return o != null && distanceToSqr(o) >= 144.0; }
    public void tryToTeleportToOwner() { LivingEntity o = getOwner(); if (o != null) { teleportTo(o.getX(), o.getY(), o.getZ()); getNavigation().stop(); } }
    public boolean unableToMoveToOwner() { return isOrderedToSit() || isPassenger() || mayBeLeashed(); }
    public boolean mayBeLeashed() { return false; }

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
