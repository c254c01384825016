// Stand-in for Iron's Spells 'n Spellbooks (not available here): the fireball renderer; its model layer id is what the project reads.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class FireballRenderer {
    public static final ModelLayerLocation MODEL_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "fireball_model"), "main");
}
