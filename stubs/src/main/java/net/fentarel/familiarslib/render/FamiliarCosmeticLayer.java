// Stand-in for the author's familiars library (not available here): render layer that draws a familiar's cosmetic weapon at a
// model bone (drawing is the renderer's part: nothing here).
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.item.ItemDisplayContext;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarCosmeticLayer<T extends AbstractSpellCastingPet, M extends GeoModel<T>> extends GeoRenderLayer<T> {
    /** Where an item is drawn: the bone, an offset in pixels, a rotation in degrees, a scale and the display context. */
    public static final class Placement {
        private Placement() {
        }

        public static Placement on(String bone) {
            return new Placement();
        }

        public Placement offset(float x, float y, float z) {
            return this;
        }

        public Placement rotation(float x, float y, float z) {
            return this;
        }

        public Placement scale(float scale) {
            return this;
        }

        public Placement context(ItemDisplayContext context) {
            return this;
        }

        public Placement hideBone() {
            return this;
        }
    }

    public FamiliarCosmeticLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    public FamiliarCosmeticLayer<T, M> weapon(Placement placement) {
        return this;
    }
}
