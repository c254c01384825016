// Stand-in for DataFixerUpper (not available here): read access to the entries of a map value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(String key);

    static <T> MapLike<T> of(DynamicOps<T> ops, Stream<Pair<T, T>> entries) {
        List<Pair<T, T>> list = entries.toList();
        Map<String, T> byName = new LinkedHashMap<>();
        // Drops keys that are not strings; the library's MapLike keeps keys of any type.
        for (Pair<T, T> p : list) ops.getStringValue(p.getFirst()).result().ifPresent(k -> byName.put(k, p.getSecond()));
        return new MapLike<>() {
            public T get(String key) { return byName.get(key); }
            @Override public String toString() { return "MapLike" + byName; }
        };
    }
}
