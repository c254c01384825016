/*
 * A staff item built on StaffItem, using properties from ItemPropertiesHelper.equipment() passed
 * through m_41487_(1) and m_41497_(Rarity.EPIC), with the AFStaffTier.SOUND_STAFF tier.
 */
package net.fentarel.fentarel_familiars.item;

import io.redspace.ironsspellbooks.item.weapons.StaffItem;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.fentarel.fentarel_familiars.util.AFStaffTier;
import net.minecraft.world.item.Rarity;

public class BardHarp extends StaffItem {
    public BardHarp() {
        super(ItemPropertiesHelper.equipment().m_41487_(1).m_41497_(Rarity.EPIC),AFStaffTier.SOUND_STAFF);
    }
}
