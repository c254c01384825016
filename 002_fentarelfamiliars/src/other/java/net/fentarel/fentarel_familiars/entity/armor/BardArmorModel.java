/*
 * Supplies GeckoLib with the geometry, texture and animation locations for BardArmorItem, so a
 * GeckoLib armor renderer can draw it. The geometry and texture come from the fentarel_familiars
 * namespace, while the animation file is taken from the irons_spellbooks namespace.
 */
package net.fentarel.fentarel_familiars.entity.armor;

import net.fentarel.fentarel_familiars.item.armor.BardArmorItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BardArmorModel extends GeoModel<BardArmorItem> {

    @Override
    public ResourceLocation getModelResource(BardArmorItem object) {
        // Each call builds a new ResourceLocation instead of reusing a constant. Locations with
        // equal namespace and path compare equal.
        return new ResourceLocation("fentarel_familiars", "geo/bard_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BardArmorItem object) {
        return new ResourceLocation("fentarel_familiars", "textures/models/armor/bard_armor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BardArmorItem animatable) {
        return new ResourceLocation("irons_spellbooks", "animations/wizard_armor_animation.json");
    }
}
