package net.fentarel.fentarel_familiars.item.curios;

import io.redspace.ironsspellbooks.item.curios.CurioBaseItem;
import io.redspace.ironsspellbooks.util.ItemPropertiesHelper;

import net.minecraft.world.item.Rarity;

/**
 * Familiar trinket-slot curio. Besides its cooldown reduction, it halves the stun of a familiar
 * saved by the armor set (see FamiliarsStunHandler).
 */
public class CrackedHourglassItem extends CurioBaseItem {
    public CrackedHourglassItem() {
        super(ItemPropertiesHelper.equipment().stacksTo(1).rarity(Rarity.EPIC));
    }
}
