// Stand-in for Minecraft (not available here): named render types; each factory returns one shared instance per name.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private final String name;
    private final VertexFormat format;

    /**
     * Unlike Minecraft, the draw mode is dropped and no shader, texture or blend state is kept, so
     * types here differ only by name and vertex format.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
        this.format = format;
    }

    private static RenderType of(String name, VertexFormat format) {
        return TYPES.computeIfAbsent(name, n -> new RenderType(n, format, VertexFormat.Mode.QUADS));
    }

    private static RenderType entity(String kind, ResourceLocation texture) {
        return of(kind + "[" + texture + "]", DefaultVertexFormat.NEW_ENTITY);
    }

    public static RenderType solid() { return of("solid", DefaultVertexFormat.BLOCK); }
    public static RenderType cutout() { return of("cutout", DefaultVertexFormat.BLOCK); }
    public static RenderType translucent() { return of("translucent", DefaultVertexFormat.BLOCK); }
    public static RenderType guiOverlay() { return of("gui_overlay", DefaultVertexFormat.POSITION_COLOR); }

    public static RenderType entitySolid(ResourceLocation texture) { return entity("entity_solid", texture); }
    public static RenderType entityCutout(ResourceLocation texture) { return entity("entity_cutout", texture); }
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return entity("entity_translucent", texture); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return entity("item_entity_translucent_cull", texture); }

    public static RenderType energySwirl(ResourceLocation texture, float u, float v) {
        return of("energy_swirl[" + texture + "," + u + "," + v + "]", DefaultVertexFormat.NEW_ENTITY);
    }

    public VertexFormat format() {
        return format;
    }

    @Override
    public String toString() {
        return "RenderType[" + name + "]";
    }
}
