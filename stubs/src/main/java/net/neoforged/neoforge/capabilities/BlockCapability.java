// Stand-in for NeoForge (not available here): a capability looked up on a block position, with its registered providers.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/**
 * createSided ignores the name and class and makes a new capability on every call, unlike
 * NeoForge, which returns the one capability registered under that name. Providers not tied to a
 * block are tried after the block's own.
 */
public final class BlockCapability<T, C> {
    private final Map<Block, List<IBlockCapabilityProvider<T, C>>> blockProviders = new HashMap<>();
    private final List<IBlockCapabilityProvider<T, C>> fallbackProviders = new ArrayList<>();

    private BlockCapability() {
    }

    public static <T> BlockCapability<T, @Nullable Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>();
    }

    // What Level.getCapability answers: block providers, then the host's defaults.
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null && state.hasBlockEntity()) blockEntity = level.getBlockEntity(pos);
        for (IBlockCapabilityProvider<T, C> provider : blockProviders.getOrDefault(state.getBlock(), List.of())) {
            T result = provider.getCapability(level, pos, state, blockEntity, context);
            if (result != null) return result;
        }
        for (IBlockCapabilityProvider<T, C> provider : fallbackProviders) {
            T result = provider.getCapability(level, pos, state, blockEntity, context);
            if (result != null) return result;
        }
        return null;
    }

    void registerBlock(IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        for (Block block : blocks) {
            blockProviders.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
        }
    }

    void registerFallback(IBlockCapabilityProvider<T, C> provider) {
        fallbackProviders.add(provider);
    }
}
