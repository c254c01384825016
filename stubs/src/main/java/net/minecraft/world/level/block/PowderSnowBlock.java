// Stand-in for Minecraft (not available here): powder snow, which entities sink into.
package net.minecraft.world.level.block;

public class PowderSnowBlock extends Block {
    public PowderSnowBlock(Properties properties) { super(properties); }
}
