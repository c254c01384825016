// Stand-in for Iron's Spells 'n Spellbooks (not available here): item-properties presets for equipment.
package io.redspace.ironsspellbooks.util;

import net.minecraft.world.item.Item;

public class ItemPropertiesHelper {
    public static Item.Properties equipment() {
        return new Item.Properties();
    }

    public static Item.Properties equipment(int stackSize) {
        return new Item.Properties().stacksTo(stackSize);
    }
}
