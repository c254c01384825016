// Stand-in for Minecraft (not available here): a tag holding a long array.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag extends CollectionTag<LongTag> {
    private long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    public long[] getAsLongArray() { return data; }
    public byte getId() { return TAG_LONG_ARRAY; }
    public byte getElementType() { return TAG_LONG; }
    public LongArrayTag copy() { return new LongArrayTag(data.clone()); }
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }
    public int size() { return data.length; }
    public LongTag get(int i) { return LongTag.valueOf(data[i]); }
    public LongTag set(int i, LongTag tag) { long old = data[i]; data[i] = tag.getAsLong(); return LongTag.valueOf(old); }
    public void add(int i, LongTag tag) {
        long[] n = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, i, n, i + 1, data.length - i);
        n[i] = tag.getAsLong();
        data = n;
    }
    public LongTag remove(int i) {
        long old = data[i];
        long[] n = new long[data.length - 1];
        System.arraycopy(data, 0, n, 0, i);
        System.arraycopy(data, i + 1, n, i, data.length - i - 1);
        data = n;
        return LongTag.valueOf(old);
    }
    public boolean setTag(int i, Tag tag) { if (tag instanceof NumericTag n) { data[i] = n.getAsLong(); return true; } return false; }
    public boolean addTag(int i, Tag tag) { if (tag instanceof NumericTag n) { add(i, LongTag.valueOf(n.getAsLong())); return true; } return false; }
    public void clear() { data = new long[0]; }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Elements print bare, as [L;1,2], where the game's SNBT suffixes each with L, as [L;1L,2L].
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) b.append(i == 0 ? "" : ",").append(data[i]);
        return b.append(']').toString();
    }
}
