// Stand-in for Iron's Spells 'n Spellbooks (not available here): Iron's creative tabs, which other tabs are ordered after.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;

public class CreativeTabRegistry {
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EQUIPMENT_TAB = IssRegistration.register(BuiltInRegistries.CREATIVE_MODE_TAB, "spellbook_equipment",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.irons_spellbooks.equipment_tab"))
                    .icon(() -> new ItemStack(ItemRegistry.SCROLL.get()))
                    .build());
}
