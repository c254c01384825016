// Stand-in for Minecraft 1.21.1 (not available here): navigation of flying mobs.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class FlyingPathNavigation extends PathNavigation {
    private boolean canOpenDoors, canPassDoors = true;
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }
}
