// Stand-in for Minecraft (not available here): a byte buffer with the game's helpers (var ints, strings, tags, ids).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends ByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public static void writeUtf(ByteBuf buf, String s, int maxLength) {
        // Throws IllegalArgumentException here; Minecraft throws Netty's EncoderException for a
        // string that is too long.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
    public static String readUtf(ByteBuf buf, int maxLength) {
        int n = VarInt.read(buf);
        // A negative length is not rejected here; Minecraft fails with a DecoderException for it
        // and for both length checks.
        if (n > maxLength * 3) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + n + ")");
        String s = buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, MAX_STRING_LENGTH); }
    public FriendlyByteBuf writeUtf(String s, int maxLength) { writeUtf(this, s, maxLength); return this; }
    public String readUtf() { return readUtf(MAX_STRING_LENGTH); }
    public String readUtf(int maxLength) { return readUtf(this, maxLength); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }

    public static void writeNbt(ByteBuf buf, Tag tag) {
        try (DataOutputStream out = new DataOutputStream(new OutputStream() {
            public void write(int b) { buf.writeByte(b); }
        })) {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, out);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to write NBT", e);
        }
    }
    /**
     * No size limit here; Minecraft reads network NBT through an accounter that caps the total
     * size.
     */
    public static Tag readNbtAny(ByteBuf buf) {
        try {
            return NbtIo.readAnyTag(new DataInputStream(new InputStream() {
                public int read() { return buf.isReadable() ? buf.readByte() & 0xFF : -1; }
            }));
        } catch (IOException e) {
            throw new IllegalStateException("Failed to read NBT", e);
        }
    }

    @Override public FriendlyByteBuf writeBoolean(boolean v) { super.writeBoolean(v); return this; }
    @Override public FriendlyByteBuf writeInt(int v) { super.writeInt(v); return this; }
    @Override public FriendlyByteBuf writeLong(long v) { super.writeLong(v); return this; }
    @Override public FriendlyByteBuf writeFloat(float v) { super.writeFloat(v); return this; }
}
