// Stand-in for Iron's Spells 'n Spellbooks (not available here): an item that puts a spell container on its stacks.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.world.item.ItemStack;

public interface IPresetSpellContainer {
    void initializeSpellContainer(ItemStack itemStack);
}
