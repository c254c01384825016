// Stand-in for Minecraft (not available here): the render types of the block and item atlases.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    public static RenderType solidBlockSheet() { return RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS); }
    public static RenderType cutoutBlockSheet() { return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS); }
    public static RenderType translucentCullBlockSheet() { return RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS); }
}
