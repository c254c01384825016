// Stand-in for Minecraft (not available here): a registry of id -> value, with holders and tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    int getId(T value);

    T byId(int id);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Holder<T> wrapAsHolder(T value);

    /** Adds an entry; the stand-in of the host's registration. */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    /** Binds a tag's members (what data packs do in the game). */
    void bindTag(TagKey<T> tag, Collection<T> values);

    boolean isInTag(TagKey<T> tag, T value);

    Stream<T> getTagValues(TagKey<T> tag);

    /** The tags bound in this registry. */
    Stream<TagKey<T>> getTagNames();

    default boolean containsKey(ResourceLocation id) {
        return keySet().contains(id);
    }

    default Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return getHolder(ResourceKey.create(key(), id));
    }

    default Stream<Holder.Reference<T>> holders() {
        return keySet().stream().map(id -> getHolder(id).orElseThrow());
    }

    default Stream<T> stream() {
        return keySet().stream().map(this::get);
    }

    /**
     * Here an unknown id decodes to null and an unregistered value encodes to a null id. The
     * game's codec gives an error result in both cases.
     */
    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.xmap(this::get, this::getKey);
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                h -> DataResult.success(h.unwrapKey().orElseThrow().location()));
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }
}
