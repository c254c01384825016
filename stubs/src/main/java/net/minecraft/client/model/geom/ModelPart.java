// Stand-in for Minecraft (not available here): a model part tree; drawing does nothing.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = new HashMap<>(children);
    }

    // No layer definitions are loaded here, so a part that was not built is created empty on first request.
    public ModelPart getChild(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart(Map.of()));
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {}
}
