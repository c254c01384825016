// Stand-in for Minecraft (not available here): an encoder written as a method of the value (value.write(buf)).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
