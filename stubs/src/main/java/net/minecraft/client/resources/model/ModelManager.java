// Stand-in for Minecraft (not available here): baked models by id; ids without a model give the missing model.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final BakedModel missingModel;

    public ModelManager(TextureAtlas blockAtlas) {
        TextureAtlasSprite missing = blockAtlas.getSprite(ResourceLocation.withDefaultNamespace("missingno"));
        this.missingModel = new SimpleBakedModel(List.of(), Map.of(), false, false, false, missing);
    }

    /**
     * No models load here, so every id gives the missing model, unlike Minecraft after a resource
     * reload.
     */
    public BakedModel getModel(ModelResourceLocation location) {
        return bakedRegistry.getOrDefault(location, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }
}
