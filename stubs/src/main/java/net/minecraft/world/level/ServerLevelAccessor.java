// Stand-in for Minecraft (not available here): a level accessor that can hand out its server level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();

    default void addFreshEntityWithPassengers(Entity entity) { getLevel().addFreshEntity(entity); }
}
