// Stand-in for Minecraft (not available here): a server level accessor used during world generation.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
