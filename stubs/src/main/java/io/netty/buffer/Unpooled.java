// Stand-in for Netty (not on the classpath here): makes in-memory byte buffers.
package io.netty.buffer;

public final class Unpooled {
    private Unpooled() {}

    public static ByteBuf buffer() { return new ByteBuf() {}; }
}
