// Stand-in for Minecraft (not available here): registers criterion triggers under their ids.
package net.minecraft.advancements;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class CriteriaTriggers {
    private CriteriaTriggers() {}

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        return Registry.register(BuiltInRegistries.TRIGGER_TYPES, name, trigger);
    }
}
