// Stand-in for Minecraft (not available here): a tag holding a byte array.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag extends CollectionTag<ByteTag> {
    private byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    public byte getId() { return TAG_BYTE_ARRAY; }
    public byte getElementType() { return TAG_BYTE; }
    public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }
    public int size() { return data.length; }
    public ByteTag get(int i) { return ByteTag.valueOf(data[i]); }
    public ByteTag set(int i, ByteTag tag) { byte old = data[i]; data[i] = tag.getAsByte(); return ByteTag.valueOf(old); }
    public void add(int i, ByteTag tag) {
        byte[] n = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, i, n, i + 1, data.length - i);
        n[i] = tag.getAsByte();
        data = n;
    }
    public ByteTag remove(int i) {
        byte old = data[i];
        byte[] n = new byte[data.length - 1];
        System.arraycopy(data, 0, n, 0, i);
        System.arraycopy(data, i + 1, n, i, data.length - i - 1);
        data = n;
        return ByteTag.valueOf(old);
    }
    public boolean setTag(int i, Tag tag) { if (tag instanceof NumericTag n) { data[i] = n.getAsByte(); return true; } return false; }
    public boolean addTag(int i, Tag tag) { if (tag instanceof NumericTag n) { add(i, ByteTag.valueOf(n.getAsByte())); return true; } return false; }
    public void clear() { data = new byte[0]; }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Elements print bare, as [B;1,2], where the game's SNBT suffixes each with B, as [B;1B,2B].
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]);
        return b.append(']').toString();
    }
}
