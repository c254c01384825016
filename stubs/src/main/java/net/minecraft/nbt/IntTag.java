// Stand-in for Minecraft (not available here): a int tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    IntTag(int data) { this.data = data; }

    /**
     * Always a new tag; the game caches small values.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }

    public byte getId() { return TAG_INT; }
    public IntTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeInt(data); }
    public Number getAsNumber() { return data; }
    protected String suffix() { return ""; }
}
