// Stand-in for Minecraft 1.21.1 (not available here): runs a mob's goals each tick by priority, honouring control flags.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean canUse() { return false; }
    }) { @Override public boolean isRunning() { return false; } };
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    /**
     * No method in this stub adds to this set, so it stays empty and disables no flag; Minecraft's
     * selector fills it through its control-flag methods.
     */
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector() {}
    /**
     * The profiler supplier is ignored in this stub, while Minecraft's selector uses it to profile
     * goal work.
     */
    public GoalSelector(Supplier<?> profiler) {}

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void removeGoal(Goal goal) {
        for (WrappedGoal g : availableGoals) if (g.getGoal() == goal && g.isRunning()) g.stop();
        availableGoals.removeIf(g -> g.getGoal() == goal);
    }

    private static boolean goalContainsAnyFlags(WrappedGoal goal, EnumSet<Goal.Flag> flags) {
        for (Goal.Flag f : goal.getFlags()) if (flags.contains(f)) return true;
        return false;
    }
    private boolean goalCanBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag f : goal.getFlags()) if (!lockedFlags.getOrDefault(f, NO_GOAL).canBeReplacedBy(goal)) return false;
        return true;
    }

    public void tick() {
        for (WrappedGoal g : availableGoals.toArray(new WrappedGoal[0])) {
            if (g.isRunning() && (goalContainsAnyFlags(g, disabledFlags) || !g.canContinueToUse())) g.stop();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        for (WrappedGoal g : availableGoals.toArray(new WrappedGoal[0])) {
            if (!g.isRunning() && !goalContainsAnyFlags(g, disabledFlags) && goalCanBeReplacedForAllFlags(g) && g.canUse()) {
                for (Goal.Flag f : g.getFlags()) {
                    lockedFlags.getOrDefault(f, NO_GOAL).stop();
                    lockedFlags.put(f, g);
                }
                g.start();
            }
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal g : availableGoals.toArray(new WrappedGoal[0])) {
            if (g.isRunning() && (tickAll || g.requiresUpdateEveryTick())) g.tick();
        }
    }
}
