// Stand-in for Minecraft (not available here): an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), TAG_END); }
    ListTag(List<Tag> list, byte type) { this.list = list; this.type = type; }

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }
    public int size() { return list.size(); }
    public Tag get(int i) { return list.get(i); }
    /**
     * A tag of the wrong type is silently ignored here; the game throws
     * UnsupportedOperationException.
     */
    public Tag set(int i, Tag tag) { Tag old = list.get(i); setTag(i, tag); return old; }
    /**
     * A rejected add likewise does nothing here, where the game throws.
     */
    public void add(int i, Tag tag) { addTag(i, tag); }
    public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    public void clear() { list.clear(); type = TAG_END; }
    public boolean setTag(int i, Tag tag) { if (!accepts(tag)) return false; list.set(i, tag); return true; }
    public boolean addTag(int i, Tag tag) { if (!accepts(tag)) return false; list.add(i, tag); return true; }

    private boolean accepts(Tag tag) {
        if (tag.getId() == TAG_END) return false;
        if (type == TAG_END) { type = tag.getId(); return true; }
        return type == tag.getId();
    }

    private <T> T at(int i, Class<T> cls, T fallback) {
        if (i >= 0 && i < list.size() && cls.isInstance(list.get(i))) return cls.cast(list.get(i));
        return fallback;
    }
    public CompoundTag getCompound(int i) { return at(i, CompoundTag.class, new CompoundTag()); }
    public String getString(int i) { Tag t = i >= 0 && i < list.size() ? list.get(i) : null; return t == null ? "" : t instanceof StringTag ? t.getAsString() : t.toString(); }

    public ListTag copy() {
        List<Tag> copy = new ArrayList<>();
        for (Tag t : list) copy.add(t.copy());
        return new ListTag(copy, type);
    }
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }
    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }
}
