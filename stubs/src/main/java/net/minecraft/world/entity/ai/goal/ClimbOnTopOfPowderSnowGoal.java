// Stand-in for Minecraft 1.21.1 (not available here): makes a mob jump up out of powder snow.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class ClimbOnTopOfPowderSnowGoal extends Goal {
    private final Mob mob;
    private final Level level;

    public ClimbOnTopOfPowderSnowGoal(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        this.setFlags(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        boolean inSnow = mob.wasInPowderSnow || mob.isInPowderSnow;
        // Minecraft also requires a powder-snow-walkable mob and accepts powder snow above.
        return inSnow && level.getBlockState(mob.blockPosition().above()).isAir();
    }
    @Override public boolean requiresUpdateEveryTick() { return true; }
    @Override public void tick() { mob.getJumpControl().jump(); }
}
