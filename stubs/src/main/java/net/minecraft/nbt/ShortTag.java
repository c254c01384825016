// Stand-in for Minecraft (not available here): a short tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;

    ShortTag(short data) { this.data = data; }

    /**
     * Always a new tag here; Minecraft caches small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    public byte getId() { return TAG_SHORT; }
    public ShortTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeShort(data); }
    public Number getAsNumber() { return data; }
    protected String suffix() { return "s"; }
}
