// Stand-in for Minecraft (not available here): a network connection; here it records the packets sent through it.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();
    private boolean connected = true;
}
