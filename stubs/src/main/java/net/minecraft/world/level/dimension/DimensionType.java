// Stand-in for Minecraft (not available here): fixed facts of a dimension (heights, sky, water evaporation).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural, int minY, int height, int logicalHeight) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, false, true, -64, 384, 384);
    public static final DimensionType NETHER = new DimensionType(false, true, true, false, 0, 256, 128);
    public static final DimensionType END = new DimensionType(false, false, false, false, 0, 256, 256);
}
