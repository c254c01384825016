// Stand-in for Minecraft (not available here): one baked model per block state (empty models, since no assets load here).
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    private final Map<BlockState, BakedModel> modelByStateCache = new HashMap<>();
    private final ModelManager modelManager;

    public BlockModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    /**
     * Each state gets an empty model here, unlike Minecraft, which returns its baked model.
     */
    public synchronized BakedModel getBlockModel(BlockState state) {
        return modelByStateCache.computeIfAbsent(state, s -> new SimpleBakedModel(List.of(), Map.of(), true, true, true,
                modelManager.getMissingModel().getParticleIcon()));
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
