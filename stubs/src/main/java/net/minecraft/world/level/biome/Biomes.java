// Stand-in for Minecraft (not available here): vanilla biome keys and a small built-in registry of them.
package net.minecraft.world.level.biome;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    private Biomes() {}

    public static final ResourceKey<Registry<Biome>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("worldgen/biome"));
    /** The biomes known to stand-in levels; tests may register more. */
    public static final MappedRegistry<Biome> REGISTRY = new MappedRegistry<>(REGISTRY_KEY);

    public static final ResourceKey<Biome> PLAINS = register("plains", 0.8F, true);
    public static final ResourceKey<Biome> FOREST = register("forest", 0.7F, true);

    private static ResourceKey<Biome> register(String name, float temperature, boolean rain) {
        ResourceKey<Biome> key = ResourceKey.create(REGISTRY_KEY, ResourceLocation.withDefaultNamespace(name));
        REGISTRY.register(key, new Biome(temperature, rain));
        return key;
    }
}
