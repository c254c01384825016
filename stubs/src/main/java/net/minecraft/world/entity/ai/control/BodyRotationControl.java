// Stand-in for Minecraft 1.21.1 (not available here): keeps a mob's body turned with its head.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
    private final Mob mob;
    public BodyRotationControl(Mob mob) { this.mob = mob; }
    public void clientTick() { mob.setYBodyRot(mob.getYRot()); }
}
