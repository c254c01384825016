// Stand-in for Minecraft (not available here): a named block-state property with a fixed set of values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract Collection<T> getPossibleValues();
    public abstract String getName(T value);

    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", clazz=" + clazz + ", values=" + getPossibleValues() + "}"; }
    @Override public boolean equals(Object o) {
        // Equality also requires identical runtime classes, so a DirectionProperty never equals an
        // EnumProperty with the same name and values, unlike Minecraft, whose checks use
        // instanceof.
        return this == o || o instanceof Property<?> p && p.getClass() == getClass() && p.clazz.equals(clazz) && p.name.equals(name) && p.getPossibleValues().equals(getPossibleValues());
    }
    @Override public int hashCode() { return 31 * (31 * clazz.hashCode() + name.hashCode()) + getPossibleValues().hashCode(); }
}
