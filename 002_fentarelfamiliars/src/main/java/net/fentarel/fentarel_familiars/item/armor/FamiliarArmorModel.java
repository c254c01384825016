/*
 * Points GeckoLib at the familiologist armor model and texture in this mod's namespace and reuses
 * an animation file from the irons_spellbooks namespace; every method ignores its argument, so all
 * pieces share the same three resources.
 */
package net.fentarel.fentarel_familiars.item.armor;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FamiliarArmorModel extends GeoModel<FamiliarArmorItem> {
    @Override
    public ResourceLocation getModelResource(FamiliarArmorItem object) {
        return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "geo/familiologist_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FamiliarArmorItem object) {
        return ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "textures/models/armor/familiologist_armor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FamiliarArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "animations/wizard_armor_animation.json");
    }
}
