// Stand-in for Minecraft (not available here): ice, which melts to water.
package net.minecraft.world.level.block;

public class IceBlock extends Block {
    public IceBlock(Properties properties) { super(properties); }
}
