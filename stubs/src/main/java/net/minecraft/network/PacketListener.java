// Stand-in for Minecraft (not available here): something that handles packets of one protocol.
package net.minecraft.network;

public interface PacketListener {
}
