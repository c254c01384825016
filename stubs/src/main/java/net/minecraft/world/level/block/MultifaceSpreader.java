// Stand-in for Minecraft (not available here): spreads a multiface block (vines, lichen) to neighbouring faces.
package net.minecraft.world.level.block;

public class MultifaceSpreader {
    private final MultifaceBlock block;

    public MultifaceSpreader(MultifaceBlock block) { this.block = block; }
}
