// Stand-in for DataFixerUpper (not available here): a two-way converter between a value and any data format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> extends Encoder<A>, Decoder<A> {

    /** Stand-in helper: a codec for one primitive kind, given how to create and how to read it. */
    interface Prim<A> { <T> T create(DynamicOps<T> ops, A value); <T> DataResult<A> read(DynamicOps<T> ops, T input); }

    static <A> Codec<A> primitive(String name, Prim<A> prim) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                if (prefix != null && !prefix.equals(ops.empty())) return DataResult.error(() -> "Cannot encode " + name + " onto non-empty prefix " + prefix);
                return DataResult.success(prim.create(ops, input));
            }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return prim.read(ops, input).map(a -> Pair.of(a, ops.empty())); }
            @Override public String toString() { return name; }
        };
    }

    Codec<Boolean> BOOL = primitive("Bool", new Prim<>() {
        public <T> T create(DynamicOps<T> ops, Boolean v) { return ops.createBoolean(v); }
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
    });
    Codec<Integer> INT = primitive("Int", new Prim<>() {
        public <T> T create(DynamicOps<T> ops, Integer v) { return ops.createInt(v); }
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
    });
    Codec<Float> FLOAT = primitive("Float", new Prim<>() {
        public <T> T create(DynamicOps<T> ops, Float v) { return ops.createFloat(v); }
        public <T> DataResult<Float> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::floatValue); }
    });
    Codec<String> STRING = primitive("String", new Prim<>() {
        public <T> T create(DynamicOps<T> ops, String v) { return ops.createString(v); }
        public <T> DataResult<String> read(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    });
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<>() {
        // The prefix is ignored in this stub, whereas DataFixerUpper returns the prefix itself for
        // an empty value and merges a map value into a non-empty prefix.
        public <T> DataResult<T> encode(Dynamic<?> input, DynamicOps<T> ops, T prefix) { return DataResult.success(input.cast(ops)); }
        public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> ops, T input) { return DataResult.success(Pair.of(new Dynamic<>(ops, input), ops.empty())); }
    };

    static <E> Codec<List<E>> list(Codec<E> element) { return list(element, 0, Integer.MAX_VALUE); }
    static <E> Codec<List<E>> list(Codec<E> element, int min, int max) {
        return new Codec<>() {
            public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                if (input.size() < min || input.size() > max) return DataResult.error(() -> "List size " + input.size() + " outside [" + min + ", " + max + "]");
                List<T> out = new ArrayList<>();
                StringBuilder errors = new StringBuilder();
                for (E e : input) {
                    DataResult<T> r = element.encodeStart(ops, e);
                    r.resultOrPartial().ifPresent(out::add);
                    r.error().ifPresent(err -> errors.append(err.message()).append("; "));
                }
                T list = ops.createList(out.stream());
                if (!errors.isEmpty()) return DataResult.error(errors::toString, list);
                return prefix == null || prefix.equals(ops.empty()) ? DataResult.success(list) : ops.getStream(prefix).map(s -> ops.createList(java.util.stream.Stream.concat(s, out.stream())));
            }
            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<E> out = new ArrayList<>();
                    StringBuilder errors = new StringBuilder();
                    stream.forEach(t -> {
                        DataResult<E> r = element.parse(ops, t);
                        r.resultOrPartial().ifPresent(out::add);
                        r.error().ifPresent(err -> errors.append(err.message()).append("; "));
                    });
                    if (out.size() < min || out.size() > max) return DataResult.error(() -> "List size " + out.size() + " outside [" + min + ", " + max + "]");
                    Pair<List<E>, T> res = Pair.of(List.copyOf(out), ops.empty());
                    return errors.isEmpty() ? DataResult.success(res) : DataResult.error(errors::toString, res);
                });
            }
            @Override public String toString() { return "ListCodec[" + element + "]"; }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> l = first.decode(ops, input).map(p -> p.mapFirst(Either::left));
                if (l.isSuccess()) return l;
                DataResult<Pair<Either<F, S>, T>> r = second.decode(ops, input).map(p -> p.mapFirst(Either::right));
                if (r.isSuccess()) return r;
                // A partial result from either side is dropped here, whereas DataFixerUpper
                // returns the first side's partial result, then the second's, before it falls back
                // to this error.
                return DataResult.error(() -> "Failed to parse either. First: " + l.error().get().message() + "; Second: " + r.error().get().message());
            }
        };
    }

    static <A> Codec<A> unit(Supplier<A> value) { return MapCodec.unit(value).codec(); }

    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            private Codec<A> delegate;
            private Codec<A> get() { if (delegate == null) delegate = supplier.get(); return delegate; }
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return get().encode(input, ops, prefix); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return get().decode(ops, input); }
        };
    }

    /**
     * The name is ignored in this stub, so the codec carries no name in its text form;
     * DataFixerUpper uses it as the recursive codec's toString.
     */
    static <A> Codec<A> recursive(String name, Function<Codec<A>, Codec<A>> wrapped) {
        @SuppressWarnings("unchecked") Codec<A>[] self = new Codec[1];
        self[0] = lazyInitialized(() -> wrapped.apply(self[0]));
        return self[0];
    }

    // ---- instance API ----
    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this, false); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
    default Codec<List<A>> listOf() { return list(this); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }
            @SuppressWarnings("unchecked")
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
            // In this stub, xmap, comapFlatMap and flatXmap all give this text, while
            // DataFixerUpper marks the last two as comapFlatMapped and flatXmapped.
            @Override public String toString() { return self + "[xmapped]"; }
        };
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return partialDispatch(typeKey, e -> DataResult.success(type.apply(e)), a -> DataResult.success(codec.apply(a)));
    }
    default <E> Codec<E> partialDispatch(String typeKey, Function<? super E, ? extends DataResult<? extends A>> type, Function<? super A, ? extends DataResult<? extends MapCodec<? extends E>>> codec) {
        return MapCodec.dispatch(typeKey, this, type, codec).codec();
    }
}
