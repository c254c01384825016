// Stand-in for Minecraft (not available here): a biome (only its climate is kept here).
package net.minecraft.world.level.biome;

public class Biome {
    private final float temperature;
    private final boolean hasPrecipitation;

    public Biome(float temperature, boolean hasPrecipitation) { this.temperature = temperature; this.hasPrecipitation = hasPrecipitation; }
}
