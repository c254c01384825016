// Stand-in for the author's familiars library (not available here): the compendium profiles registered per familiar entity type.
package net.fentarel.familiarslib.compendium;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;

public final class FamiliarCompendium {
    private static final Map<Supplier<? extends EntityType<?>>, CompendiumProfile> PENDING = new LinkedHashMap<>();

    private FamiliarCompendium() {
    }

    public static void register(Supplier<? extends EntityType<?>> type, CompendiumProfile profile) {
        PENDING.put(type, profile);
    }

    /** The profile registered for the entity type, or null. */
    public static CompendiumProfile get(EntityType<?> type) {
        for (Map.Entry<Supplier<? extends EntityType<?>>, CompendiumProfile> e : PENDING.entrySet()) {
            if (e.getKey().get() == type) {
                return e.getValue();
            }
        }
        return null;
    }

    public static Map<Supplier<? extends EntityType<?>>, CompendiumProfile> all() {
        return Collections.unmodifiableMap(PENDING);
    }
}
