// Stand-in for Minecraft 1.21.1 (not available here): a player's abilities (creative build).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
