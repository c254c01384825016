package net.fentarel.fentarel_familiars.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * A fragment of a familiar's memory, a crafting material.
 */
public class MemoryFragment extends Item {
    public MemoryFragment() {
        super(new Properties().stacksTo(64).rarity(Rarity.RARE));
    }
}
