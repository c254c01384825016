// Stand-in for Minecraft 1.21.1 (not available here): ray tests of a moving entity against the entities of its level.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        Level level = shooter.level();
        double best = maxDistSqr;
        Entity found = null;
        Vec3 foundPos = null;
        // Unlike Minecraft, this stub has no special case for entities that share the shooter's
        // root vehicle.
        for (Entity e : level.getEntities(shooter, box, filter)) {
            AABB bb = e.getBoundingBox().inflate(e.getPickRadius());
            Optional<Vec3> hit = bb.clip(start, end);
            if (bb.contains(start)) {
                if (best >= 0.0) { found = e; foundPos = hit.orElse(start); best = 0.0; }
            } else if (hit.isPresent()) {
                double d = start.distanceToSqr(hit.get());
                if (d < best || best == 0.0 && found == null) { found = e; foundPos = hit.get(); best = d; }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundPos);
    }
}
