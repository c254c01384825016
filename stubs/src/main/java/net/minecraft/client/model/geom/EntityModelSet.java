// Stand-in for Minecraft (not available here): the baked model layers by location; an unknown layer bakes to an empty part.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

public class EntityModelSet {
    private final Map<ModelLayerLocation, ModelPart> roots = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        return roots.computeIfAbsent(location, l -> new ModelPart(Map.of()));
    }
}
