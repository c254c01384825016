// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's items the project uses, in the item registry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.Scroll;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ItemRegistry {
    public static final DeferredHolder<Item, Item> SCROLL = IssRegistration.register(BuiltInRegistries.ITEM, "scroll", Scroll::new);
}
