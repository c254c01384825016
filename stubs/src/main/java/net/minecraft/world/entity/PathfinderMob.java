// Stand-in for Minecraft 1.21.1 (not available here): mob that walks to targets via its navigation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
    public boolean isPanicking() { return false; }
}
