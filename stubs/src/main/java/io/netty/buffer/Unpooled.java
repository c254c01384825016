// Stand-in for Netty (not on the classpath here): makes in-memory byte buffers.
package io.netty.buffer;

public final class Unpooled {
    public static final ByteBuf EMPTY_BUFFER = buffer();

    private Unpooled() {}

    public static ByteBuf buffer() { return new ByteBuf() {}; }
}
