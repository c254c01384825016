// Stand-in for Minecraft (not available here): 16x16x16 section coordinates and block<->section conversions.
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    public static SectionPos of(int x, int y, int z) { return new SectionPos(x, y, z); }
    public static SectionPos of(BlockPos p) { return new SectionPos(blockToSectionCoord(p.getX()), blockToSectionCoord(p.getY()), blockToSectionCoord(p.getZ())); }
    public static SectionPos of(ChunkPos c, int y) { return new SectionPos(c.x, y, c.z); }
    public static int blockToSectionCoord(int v) { return v >> 4; }
    public static int blockToSectionCoord(double v) { return (int) Math.floor(v) >> 4; }
    public int minBlockX() { return getX() << 4; }
    public int minBlockY() { return getY() << 4; }
    public int minBlockZ() { return getZ() << 4; }
    public BlockPos origin() { return new BlockPos(minBlockX(), minBlockY(), minBlockZ()); }
    public BlockPos center() { return origin().offset(8, 8, 8); }
}
