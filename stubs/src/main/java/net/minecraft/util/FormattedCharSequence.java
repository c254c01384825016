// Stand-in for Minecraft (not available here): a styled run of characters fed code point by code point to a sink.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);
}
