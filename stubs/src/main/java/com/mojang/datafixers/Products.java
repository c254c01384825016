// Stand-in for DataFixerUpper (not available here): tuples of wrapped fields that RecordCodecBuilder groups and applies.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.*;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Products {
    record P1<F extends K1, T1>(App<F, T1> t1) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function<T1, R> function) {
            return instance.combine(List.of(t1), a -> function.apply((T1) a[0]));
        }
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) { return new P2<>(t1, t2); }
    }
    record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, BiFunction<T1, T2, R> function) {
            return instance.combine(List.of(t1, t2), a -> function.apply((T1) a[0], (T2) a[1]));
        }
        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) { return new P3<>(t1, t2, t3); }
    }
    /**
     * This stub's P3 has no and, and nothing exists past P5, so a field group stops at five here;
     * DataFixerUpper chains further, up to sixteen.
     */
    record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function3<T1, T2, T3, R> function) {
            return instance.combine(List.of(t1, t2, t3), a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }
    record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function4<T1, T2, T3, T4, R> function) {
            return instance.combine(List.of(t1, t2, t3, t4), a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }
    record P5<F extends K1, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Applicative<F, ?> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return instance.combine(List.of(t1, t2, t3, t4, t5), a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }
}
