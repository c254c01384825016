// Stand-in for Minecraft (not available here): an atlas that hands out one sprite per name (laid out on a simple grid).
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private static final int GRID = 64;
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
    }

    public synchronized TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int index = sprites.size();
            float size = 1.0F / GRID;
            float u0 = (index % GRID) * size;
            float v0 = ((index / GRID) % GRID) * size;
            return new TextureAtlasSprite(location, new SpriteContents(n, 16, 16), u0, u0 + size, v0, v0 + size);
        });
    }
}
