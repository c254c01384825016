// Stand-in for Minecraft (not available here): a sprite with its UV bounds.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    /**
     * Takes UVs directly, dropping the atlas id; Minecraft computes them from atlas size and
     * sprite position.
     */
    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, float u0, float u1, float v0, float v1) {
        this.contents = contents;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public SpriteContents contents() { return contents; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }

    @Override
    public String toString() {
        return "TextureAtlasSprite{name=" + contents.name() + "}";
    }
}
