/*
 * AbstractFamiliarTotem whose only addition is its properties: ItemPropertiesHelper.equipment()
 * with m_41487_(1) and Rarity.UNCOMMON.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.fentarel.familiarslib.item.AbstractFamiliarTotem;
import net.minecraft.world.item.Rarity;

public class TinyTotem extends AbstractFamiliarTotem {
    public TinyTotem() {
        super(ItemPropertiesHelper.equipment().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }
}
