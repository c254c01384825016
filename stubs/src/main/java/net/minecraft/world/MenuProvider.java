// Stand-in for Minecraft (not available here): something that opens a named menu for a player.
package net.minecraft.world;


public interface MenuProvider {
}
