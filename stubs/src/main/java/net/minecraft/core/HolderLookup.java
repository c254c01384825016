// Stand-in for Minecraft (not available here): access to registries while saving, loading and decoding.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
        default <V> net.minecraft.resources.RegistryOps<V> createSerializationContext(com.mojang.serialization.DynamicOps<V> ops) {
            return net.minecraft.resources.RegistryOps.create(ops, this);
        }
    }
}
