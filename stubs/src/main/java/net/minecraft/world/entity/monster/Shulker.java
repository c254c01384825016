// Stand-in for Minecraft 1.21.1 (not available here): the shulker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Shulker extends Monster {
    public Shulker(EntityType<? extends Shulker> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {}
}
