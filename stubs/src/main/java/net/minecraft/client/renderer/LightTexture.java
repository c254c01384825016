// Stand-in for Minecraft (not available here): packed light values and their packing helpers.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}
