// Stand-in for Netty (not on the classpath here): a growable in-memory byte buffer with reader and writer indices.
package io.netty.buffer;

import java.nio.charset.Charset;
import java.util.Arrays;

public abstract class ByteBuf implements Comparable<ByteBuf> {
    /** The shared storage: wrappers made with ByteBuf(ByteBuf) read and write the same bytes. */
    protected static final class Store { byte[] data = new byte[64]; int reader, writer; }

    protected final Store store;

    protected ByteBuf() { this.store = new Store(); }
    protected ByteBuf(ByteBuf shared) { this.store = shared.store; }

    private void ensure(int extra) {
        if (store.writer + extra > store.data.length) store.data = Arrays.copyOf(store.data, Math.max(store.data.length * 2, store.writer + extra));
    }
    private int take(int n) {
        if (store.reader + n > store.writer) throw new IndexOutOfBoundsException("readerIndex(" + store.reader + ") + length(" + n + ") exceeds writerIndex(" + store.writer + ")");
        int at = store.reader;
        store.reader += n;
        return at;
    }

    public int readableBytes() { return store.writer - store.reader; }
    public boolean isReadable() { return readableBytes() > 0; }

    public ByteBuf writeByte(int v) { ensure(1); store.data[store.writer++] = (byte) v; return this; }
    public byte readByte() { return store.data[take(1)]; }
    public ByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public ByteBuf writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) ((readByte() & 0xFF) << 8 | readByte() & 0xFF); }
    public ByteBuf writeInt(int v) { writeShort(v >> 16); return writeShort(v); }
    public int readInt() { return (readShort() & 0xFFFF) << 16 | readShort() & 0xFFFF; }
    public ByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL; }
    public ByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public ByteBuf writeBytes(byte[] src) { return writeBytes(src, 0, src.length); }
    public ByteBuf writeBytes(byte[] src, int offset, int length) {
        ensure(length);
        System.arraycopy(src, offset, store.data, store.writer, length);
        store.writer += length;
        return this;
    }
    public CharSequence readCharSequence(int length, Charset charset) {
        return new String(store.data, take(length), length, charset);
    }

    /**
     * Compares readable bytes as signed values, where Netty compares them unsigned, so 0x80 sorts
     * below 0x00 here; equals is left as identity, while Netty's ByteBuf compares contents.
     */
    public int compareTo(ByteBuf o) { return Arrays.compare(Arrays.copyOfRange(store.data, store.reader, store.writer), Arrays.copyOfRange(o.store.data, o.store.reader, o.store.writer)); }
    @Override public String toString() { return getClass().getSimpleName() + "(ridx: " + store.reader + ", widx: " + store.writer + ")"; }
}
