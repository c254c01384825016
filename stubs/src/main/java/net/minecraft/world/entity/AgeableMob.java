// Stand-in for Minecraft 1.21.1 (not available here): mob with an age (baby below zero).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int age;
    protected int forcedAge;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }

    public int getAge() { return age; }
    /**
     * Vanilla also stores the baby flag in synched entity data here so clients see it; this stub
     * has no such data.
     */
    public void setAge(int age) { int old = this.age; this.age = age; if (old < 0 && age >= 0 || old >= 0 && age < 0) ageBoundaryReached(); }
    protected void ageBoundaryReached() { refreshDimensions(); }
    @Override public boolean isBaby() { return age < 0; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide) {
            if (age < 0) setAge(age + 1); else if (age > 0) setAge(age - 1);
        }
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); tag.putInt("ForcedAge", forcedAge); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setAge(tag.getInt("Age")); forcedAge = tag.getInt("ForcedAge"); }
}
