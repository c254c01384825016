// Stand-in for Minecraft 1.21.1 (not available here): breedable animal with love mode.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected int inLove;
    @Nullable protected UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public boolean canFallInLove() { return inLove <= 0; }
    /**
     * No entity event is broadcast here, so unlike in Minecraft, clients show no love particles.
     */
    public void setInLove(@Nullable Player player) { inLove = 600; if (player != null) loveCause = player.getUUID(); }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        inLove = 0;
        return super.hurt(source, amount);
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("InLove", inLove); if (loveCause != null) tag.putUUID("LoveCause", loveCause); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); inLove = tag.getInt("InLove"); loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null; }
}
