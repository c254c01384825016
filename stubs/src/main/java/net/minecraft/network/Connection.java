// Stand-in for Minecraft (not available here): a network connection; here it records the packets sent through it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();
    private boolean connected = true;

    public void send(Packet<?> packet) { if (connected) sent.add(packet); }
    public List<Packet<?>> getSentPackets() { return sent; }
    public boolean isConnected() { return connected; }
    public boolean isMemoryConnection() { return true; }
    public void disconnect(net.minecraft.network.chat.Component reason) { connected = false; }
}
