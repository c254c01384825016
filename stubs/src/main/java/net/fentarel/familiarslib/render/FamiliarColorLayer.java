// Stand-in for the author's familiars library (not available here): render layer that tints one texture layer of a familiar with that layer's dye colour.
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarColorLayer<T extends AbstractSpellCastingPet> extends GeoRenderLayer<T> {
    private final int layerIndex;
    private final ResourceLocation coloredTexture;
    private final ResourceLocation dyeableTexture;
    private boolean glowing;

    public FamiliarColorLayer(GeoRenderer<T> renderer, int layerIndex, ResourceLocation coloredTexture, ResourceLocation dyeableTexture) {
        super(renderer);
        this.layerIndex = layerIndex;
        this.coloredTexture = coloredTexture;
        this.dyeableTexture = dyeableTexture;
    }

    /** Draws the layer full-bright. */
    public FamiliarColorLayer<T> glowing() {
        this.glowing = true;
        return this;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    /** The texture to draw: the grey (dyeable) one tinted when the familiar has a colour on this layer, else the coloured one. */
    public ResourceLocation getTexture(T familiar) {
        return familiar.hasLayerColor(layerIndex) ? dyeableTexture : coloredTexture;
    }

    /** The tint (0xRRGGBB) for the familiar, white when uncoloured. */
    public int getTint(T familiar) {
        return familiar.hasLayerColor(layerIndex) ? familiar.getLayerColor(layerIndex) : 0xFFFFFF;
    }
}
