// Stand-in for Minecraft (not available here): a network connection (block entities receive their data packets with one).
package net.minecraft.network;

public class Connection {
}
