/*
 * A familiar totem item built from the spellbook equipment properties, limited to one per stack,
 * with uncommon rarity.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.fentarel.familiarslib.item.AbstractFamiliarTotem;
import net.minecraft.world.item.Rarity;

public class TinyTotem extends AbstractFamiliarTotem {

    public TinyTotem() {
        super(ItemPropertiesHelper.equipment().stacksTo(1).rarity(Rarity.UNCOMMON));
    }
}
