// Stand-in for Minecraft (not available here): something that carries data components (with the NeoForge supplier overloads).
package net.minecraft.core.component;

import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

/**
 * Reads go through getComponents(); the Supplier overloads resolve the type first and then
 * delegate.
 */
public interface DataComponentHolder {
    DataComponentMap getComponents();

    default @Nullable <T> T get(DataComponentType<? extends T> type) {
        return getComponents().get(type);
    }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return getComponents().getOrDefault(type, fallback);
    }

    default boolean has(DataComponentType<?> type) {
        return getComponents().has(type);
    }

    default @Nullable <T> T get(Supplier<? extends DataComponentType<? extends T>> type) {
        return get(type.get());
    }

    default boolean has(Supplier<? extends DataComponentType<?>> type) {
        return has(type.get());
    }
}
