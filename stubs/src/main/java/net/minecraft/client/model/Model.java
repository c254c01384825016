// Stand-in for Minecraft (not available here): base of models.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    public Model(Function<ResourceLocation, RenderType> renderType) {
    }
}
