// Stand-in for Minecraft 1.21.1 (not available here): the creeper, with its swell and ignition state.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell, maxSwell = 30, explosionRadius = 3, swellDir = -1;
    private boolean powered, ignited;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {}
    @Override
    public void tick() {
        if (isAlive()) {
            if (ignited) swellDir = 1;
            // The swell stops at maxSwell here, whereas Minecraft's creeper explodes once it
            // reaches maxSwell.
            swell = Math.max(0, Math.min(maxSwell, swell + swellDir));
        }
        super.tick();
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (powered) tag.putBoolean("powered", true);
        tag.putShort("Fuse", (short) maxSwell);
        tag.putByte("ExplosionRadius", (byte) explosionRadius);
        tag.putBoolean("ignited", ignited);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        powered = tag.getBoolean("powered");
        if (tag.contains("Fuse")) maxSwell = tag.getShort("Fuse");
        if (tag.contains("ExplosionRadius")) explosionRadius = tag.getByte("ExplosionRadius");
        ignited = tag.getBoolean("ignited");
    }
}
