// Stand-in for Minecraft (not available here): DynamicOps over tags, so codecs read and write NBT.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.math.BigDecimal;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    public Tag empty() { return EndTag.INSTANCE; }
    /**
     * Keeps the boxed type, and whole numbers of other classes become int or long tags, so a
     * BigInteger 5 gives an int tag and a BigDecimal 2.5 a double; the game's NbtOps makes a
     * double tag from any number.
     */
    public Tag createNumeric(Number n) {
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        if (n instanceof Double d) return DoubleTag.valueOf(d);
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        double d = n.doubleValue();
        if (d == Math.rint(d) && !new BigDecimal(n.toString()).toPlainString().contains(".")) {
            long l = n.longValue();
            return l == (int) l ? IntTag.valueOf((int) l) : LongTag.valueOf(l);
        }
        return DoubleTag.valueOf(d);
    }
    public Tag createByte(byte v) { return ByteTag.valueOf(v); }
    public Tag createInt(int v) { return IntTag.valueOf(v); }
    public Tag createFloat(float v) { return FloatTag.valueOf(v); }
    public Tag createBoolean(boolean v) { return ByteTag.valueOf(v); }
    public Tag createString(String v) { return StringTag.valueOf(v); }
    public Tag createList(Stream<Tag> input) {
        ListTag l = new ListTag();
        input.forEach(t -> {
            if (!l.addTag(l.size(), t)) { // mixed types: wrap like the host does
                CompoundTag w = new CompoundTag();
                w.put("", t);
                l.addTag(l.size(), w);
            }
        });
        return l;
    }
    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag c = new CompoundTag();
        entries.forEach(p -> c.put(p.getFirst().getAsString(), p.getSecond()));
        return c;
    }
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof CollectionTag<?> c) return DataResult.success(c.stream().map(t ->
                t instanceof CompoundTag w && w.size() == 1 && w.contains("") ? w.get("") : (Tag) t));
        return DataResult.error(() -> "Not a list: " + input);
    }
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag c) return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k))));
        return DataResult.error(() -> "Not a map: " + input);
    }
    @Override public String toString() { return "NBT"; }
}
