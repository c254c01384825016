// Stand-in for Minecraft (not available here): the standard stream codecs (numbers, strings, tags, collections, registry entries).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.VarInt;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface ByteBufCodecs {
    int MAX_INITIAL_COLLECTION_SIZE = 65536;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(FriendlyByteBuf.MAX_STRING_LENGTH);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, FriendlyByteBuf::readNbtAny);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(t -> {
        if (t instanceof CompoundTag c) return c;
        throw new IllegalStateException("Not a compound tag: " + t);
    }, c -> c);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, s) -> FriendlyByteBuf.writeUtf(b, s, maxLength), b -> FriendlyByteBuf.readUtf(b, maxLength));
    }

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return TAG.map(t -> codec.parse(NbtOps.INSTANCE, t).getOrThrow(msg -> new IllegalStateException("Failed to decode: " + msg + " " + t)),
                v -> codec.encodeStart(NbtOps.INSTANCE, v).getOrThrow(msg -> new IllegalStateException("Failed to encode: " + msg + " " + v)));
    }
    /**
     * Ignores the buffer's registries and uses plain NbtOps here; Minecraft builds registry-aware
     * ops from the buffer, so codecs that need registry lookups get none here.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return fromCodec(codec).cast(); }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((b, o) -> {
            b.writeBoolean(o.isPresent());
            o.ifPresent(v -> codec.encode(b, v));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }

    static int readCount(ByteBuf buf, int max) {
        int n = VarInt.read(buf);
        if (n > max) throw new IllegalStateException(n + " elements exceeded max size of: " + max);
        return n;
    }
    static void writeCount(ByteBuf buf, int count, int max) {
        if (count > max) throw new IllegalStateException(count + " elements exceeded max size of: " + max);
        VarInt.write(buf, count);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return collection(factory, codec, Integer.MAX_VALUE);
    }
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec, int max) {
        return StreamCodec.of((b, c) -> {
            writeCount(b, c.size(), max);
            for (V v : c) codec.encode(b, v);
        }, b -> {
            int n = readCount(b, max);
            C c = factory.apply(Math.min(n, MAX_INITIAL_COLLECTION_SIZE));
            for (int i = 0; i < n; i++) c.add(codec.decode(b));
            return c;
        });
    }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return codec -> collection(ArrayList::new, codec); }

    @SuppressWarnings("unchecked")
    static <T> StreamCodec<RegistryFriendlyByteBuf, Holder<T>> holderRegistry(ResourceKey<? extends Registry<T>> registryKey) {
        // Writes each holder as its resource location string here; Minecraft writes the holder's
        // numeric registry id as a var int, so the bytes differ.
        return StreamCodec.of((b, h) -> {
            ResourceLocation id = h.unwrapKey().map(ResourceKey::location)
                    .orElseGet(() -> b.registryAccess().registryOrThrow(registryKey).getKey(h.value()));
            if (id == null) throw new IllegalArgumentException("Can't find id for holder " + h + " in registry " + registryKey);
            b.writeResourceLocation(id);
        }, b -> {
            ResourceLocation id = b.readResourceLocation();
            Registry<T> reg = b.registryAccess().registryOrThrow(registryKey);
            return (Holder<T>) reg.getHolder(ResourceKey.create((ResourceKey<? extends Registry<T>>) registryKey, id))
                    .orElseThrow(() -> new IllegalArgumentException("Unknown id " + id + " in registry " + registryKey));
        });
    }
}
