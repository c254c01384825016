// Stand-in for DataFixerUpper (not available here): how to build and read one data format (JSON, NBT, ...).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createString(String value);
    T createList(Stream<T> input);
    T createMap(Stream<Pair<T, T>> entries);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default T createByte(byte v) { return createNumeric(v); }
    default T createInt(int v) { return createNumeric(v); }
    default T createFloat(float v) { return createNumeric(v); }
    default T createBoolean(boolean v) { return createByte((byte) (v ? 1 : 0)); }
    default T createMap(Map<T, T> map) { return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue()))); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }
    default DataResult<MapLike<T>> getMap(T input) { return getMapValues(input).map(s -> MapLike.of(this, s)); }
    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        if (map == null || map.equals(empty())) return DataResult.success(createMap(values));
        return getMapValues(map).map(s -> {
            Map<T, T> all = new LinkedHashMap<>();
            s.forEach(p -> all.put(p.getFirst(), p.getSecond()));
            all.putAll(values);
            return createMap(all);
        });
    }
    default RecordBuilder<T> mapBuilder() { return new RecordBuilder.MapBuilder<>(this); }
    default <U> U convertList(DynamicOps<U> out, T input) {
        return out.createList(getStream(input).result().orElse(Stream.empty()).map(e -> convertTo(out, e)));
    }
    default <U> U convertMap(DynamicOps<U> out, T input) {
        List<Pair<U, U>> entries = new ArrayList<>();
        getMapValues(input).result().orElse(Stream.empty()).forEach(p -> entries.add(Pair.of(convertTo(out, p.getFirst()), convertTo(out, p.getSecond()))));
        return out.createMap(entries.stream());
    }
    /**
     * Converts a value of this format into another format, by shape: map, list, string, number. Within one format
     * (these ops, or ops that wrap them, like registry ops) the value stays as it is, e.g. an NBT int array.
     */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        // The library declares convertTo with no default, leaving it to each ops; this stub's
        // default treats two ops as one format whenever their empty values are equal and hands the
        // input back unchanged.
        if (out.empty().equals(empty())) { @SuppressWarnings("unchecked") U same = (U) input; return same; }
        if (input == null || input.equals(empty())) return out.empty();
        if (getMapValues(input).isSuccess()) return convertMap(out, input);
        if (getStream(input).isSuccess()) return convertList(out, input);
        DataResult<String> s = getStringValue(input);
        if (s.isSuccess()) return out.createString(s.getOrThrow());
        DataResult<Number> n = getNumberValue(input);
        if (n.isSuccess()) return out.createNumeric(n.getOrThrow());
        return out.empty();
    }
}
