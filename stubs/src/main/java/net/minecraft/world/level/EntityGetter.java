// Stand-in for Minecraft (not available here): queries over a level's entities (by class, box and predicate) and players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jetbrains.annotations.Nullable;

public interface EntityGetter {
    /** Every entity currently in the level (not removed). */
    List<? extends Entity> getAllEntities();

    List<? extends Player> players();

    default List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }
    default List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> !e.isSpectator()); }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (cls.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = cls.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) { return getEntitiesOfClass(cls, box, e -> !e.isSpectator()); }

    default boolean isUnobstructed(@Nullable Entity entity, VoxelShape shape) {
        if (shape.isEmpty()) return true;
        for (AABB b : shape.toAabbs()) {
            for (Entity e : getEntities(entity, b)) {
                // Here an entity blocks when it can be collided with; the game tests its
                // blocksBuilding flag and skips entities riding the same vehicle as the given one.
                if (!e.isRemoved() && e.canBeCollidedWith()) return false;
            }
        }
        return true;
    }

    @Nullable default Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }
}
