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

    public <T extends Entity> void register(EntityType<T> entityType, @Nullable SpawnPlacementType placementType,
            @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<?> existing = placements.get(entityType);
        switch (operation) {
            case REPLACE -> placements.put(entityType, new Placement<>(entityType, placementType, heightmap, predicate));
            case OR, AND -> {
                if (existing == null) {
                    placements.put(entityType, new Placement<>(entityType, placementType, heightmap, predicate));
                } else {
                    @SuppressWarnings("unchecked")
                    SpawnPlacements.SpawnPredicate<T> old = (SpawnPlacements.SpawnPredicate<T>) existing.predicate();
                    SpawnPlacements.SpawnPredicate<T> merged = operation == Operation.OR
                            ? (type, level, reason, pos, random) -> old.test(type, level, reason, pos, random) || predicate.test(type, level, reason, pos, random)
                            : (type, level, reason, pos, random) -> old.test(type, level, reason, pos, random) && predicate.test(type, level, reason, pos, random);
                    placements.put(entityType, new Placement<>(entityType,
                            placementType != null ? placementType : existing.placementType(),
                            heightmap != null ? heightmap : existing.heightmap(), merged));
                }
            }
        }
    }

    public Map<EntityType<?>, Placement<?>> getPlacements() {
        return placements;
    }

    public record Placement<T extends Entity>(EntityType<T> entityType, @Nullable SpawnPlacementType placementType,
            @Nullable Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    public enum Operation {
        OR,
        AND,
        REPLACE
    }
}
