// Stand-in for Minecraft (not available here): something that opens a named menu for a player.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider {
    Component getDisplayName();
}
