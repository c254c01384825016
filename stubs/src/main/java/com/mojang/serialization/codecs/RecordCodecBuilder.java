// Stand-in for DataFixerUpper (not available here): builds a map codec for a record from its field codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}

    /** Writes the part of O that this builder covers. */
    private interface Enc<O> { <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix); }

    private final Enc<O> encoder;
    private final MapCodec<F> decoder;

    /**
     * The getter is ignored and not stored, while the library's RecordCodecBuilder keeps it beside
     * the encoder and decoder.
     */
    private RecordCodecBuilder(Function<O, F> getter, Enc<O> encoder, MapCodec<F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O> Instance<O> instance() { return new Instance<>(); }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, new Enc<O>() {
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return codec.encode(getter.apply(input), ops, prefix); }
        }, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return build(builder.apply(instance())).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return build(builder.apply(instance())); }

    public static <O> MapCodec<O> build(App<Mu<O>, O> builderBox) {
        RecordCodecBuilder<O, O> b = unbox(builderBox);
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) { return b.decoder.decode(ops, input); }
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return b.encoder.encode(input, ops, prefix); }
            @Override public String toString() { return "RecordCodec"; }
        };
    }

    /**
     * Has none of the library Instance's point or stable helpers; parts are joined only through
     * combine.
     */
    public static final class Instance<O> implements Applicative<Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {}

        @SuppressWarnings("unchecked")
        public <R> App<RecordCodecBuilder.Mu<O>, R> combine(List<? extends App<RecordCodecBuilder.Mu<O>, ?>> parts, Function<Object[], R> fn) {
            List<RecordCodecBuilder<O, Object>> ps = new ArrayList<>();
            for (App<RecordCodecBuilder.Mu<O>, ?> p : parts) ps.add((RecordCodecBuilder<O, Object>) p);
            Enc<O> enc = new Enc<>() {
                public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    RecordBuilder<T> b = prefix;
                    for (RecordCodecBuilder<O, Object> p : ps) b = p.encoder.encode(input, ops, b);
                    return b;
                }
            };
            MapCodec<R> dec = new MapCodec<>() {
                public <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                    Object[] values = new Object[ps.size()];
                    StringBuilder errors = new StringBuilder();
                    boolean complete = true;
                    for (int i = 0; i < values.length; i++) {
                        DataResult<Object> r = ps.get(i).decoder.decode(ops, input);
                        r.error().ifPresent(e -> errors.append(e.message()).append("; "));
                        if (r.resultOrPartial().isPresent()) values[i] = r.resultOrPartial().get(); else complete = false;
                    }
                    if (errors.isEmpty()) return DataResult.success(fn.apply(values));
                    String msg = errors.substring(0, errors.length() - 2);
                    return complete ? DataResult.error(() -> msg, fn.apply(values)) : DataResult.error(() -> msg);
                }
                public <T> RecordBuilder<T> encode(R input, DynamicOps<T> ops, RecordBuilder<T> prefix) { return prefix; }
            };
            return new RecordCodecBuilder<>(o -> null, enc, dec);
        }

        /**
         * Group overloads stop at five fields here, while the library's Instance offers them up to
         * sixteen.
         */
        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2) { return new Products.P2<>(t1, t2); }
        public <T1, T2, T3> Products.P3<RecordCodecBuilder.Mu<O>, T1, T2, T3> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3) { return new Products.P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4> Products.P4<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4) { return new Products.P4<>(t1, t2, t3, t4); }
        public <T1, T2, T3, T4, T5> Products.P5<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4, T5> group(App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2, App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4, App<RecordCodecBuilder.Mu<O>, T5> t5) { return new Products.P5<>(t1, t2, t3, t4, t5); }
    }
}
