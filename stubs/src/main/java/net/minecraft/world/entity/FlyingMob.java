// Stand-in for Minecraft 1.21.1 (not available here): mob that flies (no fall damage).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) { super(type, level); setNoGravity(true); }
    @Override public boolean onClimbable() { return false; }
}
