// Stand-in for Minecraft (not available here): a network connection; here it records the packets sent through it.
package net.minecraft.network;

public class Connection {
}
