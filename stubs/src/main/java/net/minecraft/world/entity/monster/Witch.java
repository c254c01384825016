// Stand-in for Minecraft 1.21.1 (not available here): the witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Witch extends Monster {
    public Witch(EntityType<? extends Witch> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {}
}
