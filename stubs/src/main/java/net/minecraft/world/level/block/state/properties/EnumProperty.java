// Stand-in for Minecraft (not available here): a block-state property over (some of) an enum's constants.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        if (values.isEmpty()) throw new IllegalArgumentException("Trying to make empty EnumProperty '" + name + "'");
        this.values = List.copyOf(values);
    }

    @Override public Collection<T> getPossibleValues() { return values; }
    @Override public String getName(T v) { return v.getSerializedName(); }
}
