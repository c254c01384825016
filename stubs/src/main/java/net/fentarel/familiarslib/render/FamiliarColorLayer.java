// Stand-in for the author's familiars library (not available here): render layer that tints one texture layer of a familiar with that layer's dye colour.
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarColorLayer<T extends AbstractSpellCastingPet> extends GeoRenderLayer<T> {
    private final int layerIndex;
    private boolean glowing;

    public FamiliarColorLayer(GeoRenderer<T> renderer, int layerIndex, ResourceLocation coloredTexture, ResourceLocation dyeableTexture) {
        super(renderer);
        this.layerIndex = layerIndex;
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
}
