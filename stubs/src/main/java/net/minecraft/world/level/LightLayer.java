// Stand-in for Minecraft (not available here): the two light channels.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
