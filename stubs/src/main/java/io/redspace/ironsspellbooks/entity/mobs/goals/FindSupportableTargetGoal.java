// Stand-in for Iron's Spells 'n Spellbooks (not available here): picks the nearest entity matching a predicate as a support mob's target.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import io.redspace.ironsspellbooks.entity.mobs.SupportMob;
import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

public class FindSupportableTargetGoal extends Goal {
    protected final Mob mob;
    protected final SupportMob supportMob;
    protected final Class<? extends LivingEntity> targetType;
    protected final boolean mustSee;
    protected final Predicate<LivingEntity> predicate;
    protected LivingEntity found;

    public <M extends Mob & SupportMob> FindSupportableTargetGoal(M mob, Class<? extends LivingEntity> targetType, boolean mustSee, Predicate<LivingEntity> predicate) {
        this.mob = mob;
        this.supportMob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.predicate = predicate;
    }

    protected double getFollowDistance() {
        return mob.getAttribute(Attributes.FOLLOW_RANGE) != null ? mob.getAttributeValue(Attributes.FOLLOW_RANGE) : 16;
    }

    @Override
    public boolean canUse() {
        double range = getFollowDistance();
        AABB box = mob.getBoundingBox().inflate(range, 4, range);
        found = mob.level().getEntitiesOfClass(targetType, box, e -> e != mob && e.isAlive() && predicate.test(e) && (!mustSee || mob.hasLineOfSight(e)))
                .stream().map(e -> (LivingEntity) e).min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return found != null;
    }

    @Override
    public void start() {
        supportMob.setSupportTarget(found);
    }
}
