// Stand-in for Minecraft (not available here): a tool material (durability, speed, damage bonus, repair item).
package net.minecraft.world.item;

public interface Tier {
    int getUses();
}
