// Stand-in for the author's familiars library (not available here): gives a freshly spawned familiar a random natural dye on its first layer.
package net.fentarel.familiarslib.util.familiars;

import javax.annotation.Nullable;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.DyeColor;

public final class FamiliarColors {
    private FamiliarColors() {
    }

    public static void rollNaturalDye(AbstractSpellCastingPet pet, @Nullable MobSpawnType reason) {
        if (!pet.canBeDyed() || pet.hasLayerColor(0)) {
            return;
        }
        DyeColor[] colors = DyeColor.values();
        pet.setLayerColor(0, colors[pet.getRandom().nextInt(colors.length)].getTextureDiffuseColor());
    }
}
