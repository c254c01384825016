// Stand-in for Minecraft (not available here): a packet that a listener of type T handles.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
