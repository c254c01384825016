// Stand-in for Minecraft (not available here): profiler sections; this one records nothing.
package net.minecraft.util.profiling;

import java.util.function.Supplier;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void startTick() {}
    default void endTick() {}
    default void push(String name) {}
    default void push(Supplier<String> name) {}
    default void pop() {}
    default void popPush(String name) {}
    default void popPush(Supplier<String> name) {}
    default void incrementCounter(String name) {}
}
