// Stand-in for Minecraft 1.21.1 (not available here): keeps a mob afloat in water by jumping.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    @Override public boolean canUse() { return mob.isInWater() || mob.isInLava(); }
    @Override public boolean requiresUpdateEveryTick() { return true; }
    @Override public void tick() { if (mob.getRandom().nextFloat() < 0.8f) mob.getJumpControl().jump(); }
}
