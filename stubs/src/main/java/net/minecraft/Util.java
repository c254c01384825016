// Stand-in for Minecraft (not available here): small general helpers (clock, make).
package net.minecraft;

import java.util.function.Consumer;

public final class Util {

    private Util() {}

    public static long getMillis() { return getNanos() / 1_000_000L; }
    public static long getNanos() { return System.nanoTime(); }

    public static <T> T make(T object, Consumer<? super T> initializer) { initializer.accept(object); return object; }
}
