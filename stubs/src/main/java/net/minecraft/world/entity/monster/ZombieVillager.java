// Stand-in for Minecraft 1.21.1 (not available here): the zombie villager, which can be cured over time.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    private int villagerConversionTime;
    @Nullable private UUID conversionStarter;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) { super(type, level); }

    public boolean isConverting() { return villagerConversionTime > 0; }
    public void startConverting(@Nullable UUID starter, int ticks) { conversionStarter = starter; villagerConversionTime = ticks; }

    @Override
    public void tick() {
        super.tick();
        // Counts down by one a tick and nothing happens at zero; Minecraft's version can count
        // faster and turns the mob into a villager at zero.
        if (!level().isClientSide && isAlive() && isConverting()) villagerConversionTime--;
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("ConversionTime", isConverting() ? villagerConversionTime : -1);
        if (conversionStarter != null) tag.putUUID("ConversionPlayer", conversionStarter);
    }
    @Override public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("ConversionTime") && tag.getInt("ConversionTime") > -1) startConverting(tag.hasUUID("ConversionPlayer") ? tag.getUUID("ConversionPlayer") : null, tag.getInt("ConversionTime"));
    }
}
