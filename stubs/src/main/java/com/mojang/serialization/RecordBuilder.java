// Stand-in for DataFixerUpper (not available here): collects the fields of a map value being encoded.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public interface RecordBuilder<T> {
    DynamicOps<T> ops();
    RecordBuilder<T> add(T key, T value);
    RecordBuilder<T> add(T key, DataResult<T> value);
    RecordBuilder<T> withErrorsFrom(DataResult<?> result);
    DataResult<T> build(T prefix);

    default RecordBuilder<T> add(String key, T value) { return add(ops().createString(key), value); }
    default RecordBuilder<T> add(String key, DataResult<T> value) { return add(ops().createString(key), value); }

    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> entries = new LinkedHashMap<>();
        private String errors;

        public MapBuilder(DynamicOps<T> ops) { this.ops = ops; }

        public DynamicOps<T> ops() { return ops; }
        public RecordBuilder<T> add(T key, T value) { entries.put(key, value); return this; }
        public RecordBuilder<T> add(T key, DataResult<T> value) {
            value.resultOrPartial().ifPresent(v -> entries.put(key, v));
            return withErrorsFrom(value);
        }
        public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
            result.error().ifPresent(e -> errors = errors == null ? e.message() : errors + "; " + e.message());
            return this;
        }
        /**
         * The library's builder resets to empty after build; this one keeps its entries and
         * errors, so a second build repeats them.
         */
        public DataResult<T> build(T prefix) {
            DataResult<T> merged = ops.mergeToMap(prefix == null ? ops.empty() : prefix, entries);
            if (errors == null) return merged;
            String msg = errors;
            return DataResult.error(() -> msg, merged.resultOrPartial().orElse(null));
        }
    }
}
