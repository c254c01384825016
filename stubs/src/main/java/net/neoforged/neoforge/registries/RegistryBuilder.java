// Stand-in for NeoForge (not available here): makes a custom registry (e.g. another mod's spell registry).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryBuilder<T> {
    private final ResourceKey<? extends Registry<T>> key;

    public RegistryBuilder(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public RegistryBuilder<T> defaultKey(ResourceLocation key) {
        return this;
    }

    public Registry<T> create() {
        return BuiltInRegistries.create(key);
    }
}
