// Stand-in for DataFixerUpper (not available here): a value together with the ops of its format.
package com.mojang.serialization;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) { this.ops = ops; this.value = value == null ? ops.empty() : value; }

    public T getValue() { return value; }
    public <U> Dynamic<U> convert(DynamicOps<U> out) { return new Dynamic<>(out, ops.convertTo(out, value)); }
    public <U> U cast(DynamicOps<U> out) { return ops.convertTo(out, value); }
    @Override public boolean equals(Object o) { return o instanceof Dynamic<?> d && d.ops == ops && d.value.equals(value); }
    /**
     * Hashes only the value, while the library's Dynamic also mixes in the ops.
     */
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return "Dynamic[" + value + "]"; }
}
