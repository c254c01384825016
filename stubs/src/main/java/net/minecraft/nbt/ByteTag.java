// Stand-in for Minecraft (not available here): a byte tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0), ONE = new ByteTag((byte) 1);
    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }
    private final byte data;

    ByteTag(byte data) { this.data = data; }

    /**
     * Makes a new tag each call; the game caches every byte value.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }

    public byte getId() { return TAG_BYTE; }
    public ByteTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeByte(data); }
    public Number getAsNumber() { return data; }
    protected String suffix() { return "b"; }
}
