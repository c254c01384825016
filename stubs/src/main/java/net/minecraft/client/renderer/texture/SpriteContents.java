// Stand-in for Minecraft (not available here): a sprite's name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;

    public SpriteContents(ResourceLocation name, int width, int height) {
        this.name = name;
    }

    public ResourceLocation name() { return name; }
}
