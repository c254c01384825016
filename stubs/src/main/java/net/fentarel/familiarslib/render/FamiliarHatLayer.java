// Stand-in for the author's familiars library (not available here): render layer that draws a familiar's cosmetic hat
// (drawing is the renderer's part: nothing here).
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarHatLayer<T extends AbstractSpellCastingPet> extends GeoRenderLayer<T> {
    public FamiliarHatLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }
}
