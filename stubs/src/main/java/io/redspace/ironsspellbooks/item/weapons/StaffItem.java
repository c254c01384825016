// Stand-in for Iron's Spells 'n Spellbooks (not available here): a staff, an item whose properties carry its attribute modifiers.
package io.redspace.ironsspellbooks.item.weapons;

import net.minecraft.world.item.Item;

public class StaffItem extends Item {
    public StaffItem(Item.Properties properties) {
        super(properties);
    }
}
