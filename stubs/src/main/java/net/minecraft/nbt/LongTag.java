// Stand-in for Minecraft (not available here): a long tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;

    LongTag(long data) { this.data = data; }

    /**
     * Always a new tag; the game caches small values.
     */
    public static LongTag valueOf(long data) { return new LongTag(data); }

    public byte getId() { return TAG_LONG; }
    public LongTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeLong(data); }
    public Number getAsNumber() { return data; }
    protected String suffix() { return "L"; }
}
