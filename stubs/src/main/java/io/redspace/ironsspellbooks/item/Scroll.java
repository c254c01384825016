// Stand-in for Iron's Spells 'n Spellbooks (not available here): a one-use item holding one spell in its spell container.
package io.redspace.ironsspellbooks.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class Scroll extends Item {
    public Scroll() {
        super(new Item.Properties().rarity(Rarity.UNCOMMON));
    }
}
