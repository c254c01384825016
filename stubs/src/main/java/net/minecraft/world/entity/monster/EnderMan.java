// Stand-in for Minecraft 1.21.1 (not available here): the enderman, which can teleport (NeoForge's ender-teleport event may cancel or redirect).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    @Override protected void registerGoals() {}

    public boolean teleport() {
        if (level().isClientSide || !isAlive()) return false;
        double x = getX() + (random.nextDouble() - 0.5) * 64.0;
        double y = getY() + (random.nextInt(64) - 32);
        double z = getZ() + (random.nextDouble() - 0.5) * 64.0;
        return teleport(x, y, z);
    }
    private boolean teleport(double x, double y, double z) {
        var event = net.neoforged.neoforge.event.EventHooks.onEnderTeleport(this, x, y, z);
        if (event.isCanceled()) return false;
        // Always succeeds here; Minecraft's enderman first seeks ground below, refuses water and
        // can still fail.
        teleportTo(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        return true;
    }
}
