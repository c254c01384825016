// Stand-in for the author's familiars library (not available here): the vessel that holds a familiar's identity (its saved data) in a data component.
package net.fentarel.familiarslib.item;

import net.fentarel.familiarslib.registry.ComponentRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class IdentityVesselItem extends Item {
    public IdentityVesselItem(Item.Properties properties) {
        super(properties);
    }

    public static boolean isFilled(ItemStack stack) {
        return stack.getItem() instanceof IdentityVesselItem && stack.get(ComponentRegistry.FAMILIAR_IDENTITY.get()) != null;
    }
}
