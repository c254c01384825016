// Stand-in for the author's familiars library (not available here): render layer that draws a familiar's cosmetic weapon at a model bone.
package net.fentarel.familiarslib.render;

import javax.annotation.Nullable;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.fentarel.familiarslib.util.familiars.FamiliarCosmeticSlot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class FamiliarCosmeticLayer<T extends AbstractSpellCastingPet, M extends GeoModel<T>> extends GeoRenderLayer<T> {
    /** Where an item is drawn: the bone, an offset in pixels, a rotation in degrees, a scale and the display context. */
    public static final class Placement {
        private final String bone;
        private float offsetX, offsetY, offsetZ;
        private float rotX, rotY, rotZ;
        private float scale = 1.0F;
        private ItemDisplayContext context = ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
        private boolean hideBone;

        private Placement(String bone) {
            this.bone = bone;
        }

        public static Placement on(String bone) {
            return new Placement(bone);
        }

        public Placement offset(float x, float y, float z) {
            this.offsetX = x;
            this.offsetY = y;
            this.offsetZ = z;
            return this;
        }

        public Placement rotation(float x, float y, float z) {
            this.rotX = x;
            this.rotY = y;
            this.rotZ = z;
            return this;
        }

        public Placement scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Placement context(ItemDisplayContext context) {
            this.context = context;
            return this;
        }

        public Placement hideBone() {
            this.hideBone = true;
            return this;
        }

        public String bone() { return bone; }
        public float offsetX() { return offsetX; }
        public float offsetY() { return offsetY; }
        public float offsetZ() { return offsetZ; }
        public float rotX() { return rotX; }
        public float rotY() { return rotY; }
        public float rotZ() { return rotZ; }
        public float scale() { return scale; }
        public ItemDisplayContext context() { return context; }
        public boolean hidesBone() { return hideBone; }
    }

    @Nullable private Placement weapon;

    public FamiliarCosmeticLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    public FamiliarCosmeticLayer<T, M> weapon(Placement placement) {
        this.weapon = placement;
        return this;
    }

    @Nullable
    public Placement getWeaponPlacement() {
        return weapon;
    }

    /** The weapon to draw, empty when the familiar holds none or cannot hold one. */
    public ItemStack getWeapon(T familiar) {
        return familiar.canHoldCosmeticWeapon() ? familiar.getCosmetic(FamiliarCosmeticSlot.WEAPON) : ItemStack.EMPTY;
    }
}
