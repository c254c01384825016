// Stand-in for Minecraft (not available here): heightmap kinds and which block states count for each.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** The minecraft:leaves block tag (what MOTION_BLOCKING_NO_LEAVES skips). */
    private static final TagKey<Block> LEAVES = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("leaves"));

    private Heightmap() {}

    public enum Types implements StringRepresentable {
        WORLD_SURFACE_WG("WORLD_SURFACE_WG", s -> !s.isAir()),
        WORLD_SURFACE("WORLD_SURFACE", s -> !s.isAir()),
        OCEAN_FLOOR_WG("OCEAN_FLOOR_WG", BlockState::blocksMotion),
        OCEAN_FLOOR("OCEAN_FLOOR", BlockState::blocksMotion),
        MOTION_BLOCKING("MOTION_BLOCKING", s -> s.blocksMotion() || !s.getFluidState().isEmpty()),
        /**
         * Leaves are recognised here by the minecraft:leaves block tag, whereas Minecraft tests
         * whether the block is a LeavesBlock.
         */
        MOTION_BLOCKING_NO_LEAVES("MOTION_BLOCKING_NO_LEAVES", s -> (s.blocksMotion() || !s.getFluidState().isEmpty())
                && !s.is(LEAVES));

        private final String serializationKey;
        private final Predicate<BlockState> isOpaque;

        Types(String key, Predicate<BlockState> isOpaque) { this.serializationKey = key; this.isOpaque = isOpaque; }

        public Predicate<BlockState> isOpaque() { return isOpaque; }
        @Override public String getSerializedName() { return serializationKey; }
    }
}
