/*
 * A plain item with no behaviour of its own, one per stack and of epic rarity.
 */
package net.fentarel.fentarel_familiars.item.curios;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * The familiar spellbook.
 */
public class FamiliarSpellbook extends Item {
    public FamiliarSpellbook() {
        super(new Properties().stacksTo(1).rarity(Rarity.EPIC));
    }
}
