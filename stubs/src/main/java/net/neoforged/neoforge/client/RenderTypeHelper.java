// Stand-in for NeoForge (not available here): maps a chunk render type to the matching entity (sheet) render type.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;

public final class RenderTypeHelper {
    private RenderTypeHelper() {}

    public static RenderType getEntityRenderType(RenderType chunkRenderType, boolean cull) {
        if (chunkRenderType == RenderType.solid()) return Sheets.solidBlockSheet();
        if (chunkRenderType == RenderType.translucent()) return Sheets.translucentCullBlockSheet();
        return Sheets.cutoutBlockSheet();
    }
}
