// Stand-in for the author's familiars library (not available here): render layer that draws a familiar's cosmetic hat.
package net.fentarel.familiarslib.render;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarHatLayer<T extends AbstractSpellCastingPet> extends GeoRenderLayer<T> {
    public FamiliarHatLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The hat to draw, empty when the familiar wears none or cannot wear one. */
    public ItemStack getHat(T familiar) {
        return familiar.canWearCosmeticHat() ? familiar.getCosmetic(FamiliarCosmeticSlot.HAT) : ItemStack.EMPTY;
    }
}
