// Stand-in for Minecraft (not available here): a double tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double data;

    DoubleTag(double data) { this.data = data; }

    /**
     * Always a new tag; the game reuses one for zero.
     */
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    public byte getId() { return TAG_DOUBLE; }
    public DoubleTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    public Number getAsNumber() { return data; }
    protected String suffix() { return "d"; }
}
