// Stand-in for NeoForge (not available here): mod-bus event collecting the spawn placement rules of entity types.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import org.jetbrains.annotations.Nullable;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    public RegisterSpawnPlacementsEvent() {
    }

    // Only REPLACE is named by the project: the rule given replaces any earlier one.
    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacementType placementType,
            @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.put(entityType, new Placement<>(predicate));
    }

    public Map<EntityType<?>, Placement<?>> getPlacements() {
        return placements;
    }

    public record Placement<T extends Entity>(SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    public enum Operation {
        REPLACE
    }
}
