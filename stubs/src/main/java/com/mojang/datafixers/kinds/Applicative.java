// Stand-in for DataFixerUpper (not available here): combines N wrapped values with a function (used by Products.apply).
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {}

    /** Stand-in helper: combines the given parts, whose values are passed in order to fn. */
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> fn);
}
