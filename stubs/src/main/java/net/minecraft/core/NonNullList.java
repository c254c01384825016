// Stand-in for Minecraft (not available here): a list that refuses null, optionally fixed-size with a default element.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.Nullable;

/**
 * set and add refuse null; lists from withSize and of wrap a fixed-size array, so add and remove
 * throw, and clear refills with a non-null default.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    @Nullable private final E defaultValue;

    protected NonNullList(List<E> list, @Nullable E defaultValue) { this.list = list; this.defaultValue = defaultValue; }

    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }
    public static <E> NonNullList<E> withSize(int size, E def) {
        Objects.requireNonNull(def);
        Object[] arr = new Object[size];
        Arrays.fill(arr, def);
        @SuppressWarnings("unchecked") List<E> l = (List<E>) Arrays.asList(arr);
        return new NonNullList<>(l, def);
    }
    @SafeVarargs public static <E> NonNullList<E> of(E def, E... values) { return new NonNullList<>(Arrays.asList(values), def); }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E v) { Objects.requireNonNull(v); return list.set(i, v); }
    @Override public void add(int i, E v) { Objects.requireNonNull(v); list.add(i, v); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    @Override public void clear() {
        if (defaultValue == null) list.clear();
        else for (int i = 0; i < size(); i++) set(i, defaultValue);
    }
}
