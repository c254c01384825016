// Stand-in for Iron's Spells 'n Spellbooks (not available here): a GeckoLib armor renderer for any armor model.
package io.redspace.ironsspellbooks.entity.armor;

import net.minecraft.world.item.Item;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class GenericCustomArmorRenderer<T extends Item & GeoItem> extends GeoArmorRenderer<T> {
    public GenericCustomArmorRenderer(GeoModel<T> model) {
        super(model);
    }
}
