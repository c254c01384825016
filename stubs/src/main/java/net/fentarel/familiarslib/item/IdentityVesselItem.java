// Stand-in for the author's familiars library (not available here): the vessel that holds a familiar's identity (its saved data) in a data component.
package net.fentarel.familiarslib.item;

import net.minecraft.world.item.Item;

public class IdentityVesselItem extends Item {
    public IdentityVesselItem(Item.Properties properties) {
        super(properties);
    }
}
