/*
 * Builds the mod's single creative tab, familiars_main, through a deferred register. The tab shows
 * the familiar idol as its icon, lists the mod's items in a fixed order, and sits after the
 * equipment tab from CreativeTabRegistry.
 */
package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.registries.CreativeTabRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class AFCreativeTab {
    /**
     * Declared before MAIN_TAB because static fields initialize in text order, and MAIN_TAB calls
     * TABS.register while initializing.
     */
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fentarel_familiars");

    /**
     * Must receive the mod event bus for the tab to exist.
     */
    public static void register(IEventBus bus) {
        TABS.register(bus);
    }

    /**
     * The icon is a supplier, so the idol item is only read once the tab is shown, after items
     * have registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = TABS.register("familiars_main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.fentarel_familiars.main_tab"))
            .icon(() -> new ItemStack(ItemRegistry.FAMILIAR_IDOL))
            .displayItems((params, output) -> {
                // Items appear in the tab in the order they are accepted here, so moving a line
                // moves the item in the tab.
                output.accept(ItemRegistry.FAMILIAR_GUIDE.get());

                output.accept(ItemRegistry.BROKEN_SHIELD.get());
                output.accept(ItemRegistry.STRANGE_MUSHROOM.get());
                output.accept(ItemRegistry.POISON_VIAL.get());
                output.accept(ItemRegistry.SPIDER_FANG.get());
                // This field is checked for null before use, so the tab still builds when it is
                // unset.
                if(ItemRegistry.MYSTERIOUS_ORB != null) {
                    output.accept(ItemRegistry.MYSTERIOUS_ORB.get());
                }

                output.accept(ItemRegistry.FOREST_TRINKET.get());
                output.accept(ItemRegistry.HUNTER_TRINKET.get());
                output.accept(ItemRegistry.NECROMANCER_TRINKET.get());
                output.accept(ItemRegistry.SUMMONER_TRINKET.get());
                output.accept(ItemRegistry.MAGE_TRINKET.get());
                output.accept(ItemRegistry.ARCHMAGE_TRINKET.get());
                output.accept(ItemRegistry.ILLUSIONIST_TRINKET.get());
                output.accept(ItemRegistry.SCORCHER_TRINKET.get());
                output.accept(ItemRegistry.CLERIC_TRINKET.get());
                output.accept(ItemRegistry.PLAGUE_TRINKET.get());
                // Same null check as MYSTERIOUS_ORB above.
                if(ItemRegistry.BARD_TRINKET != null) {
                    output.accept(ItemRegistry.BARD_TRINKET.get());
                }
                output.accept(ItemRegistry.FROSTLING_TRINKET.get());
                output.accept(ItemRegistry.DRAGON_WARRIOR_TRINKET.get());
                output.accept(ItemRegistry.HEALING_CURIO.get());
                output.accept(ItemRegistry.EVASION_CURIO.get());
                output.accept(ItemRegistry.INVISIBILITY_CURIO.get());
                output.accept(ItemRegistry.STATUE_CURIO.get());
                output.accept(ItemRegistry.PANDORA_BOX.get());

                output.accept(ItemRegistry.FAMILIAR_SPELLBOOK.get());

                output.accept(ItemRegistry.BLUEBERRY.get());
                output.accept(ItemRegistry.MEMORY_FRAGMENT.get());
                output.accept(ItemRegistry.FAMILIAR_SOUL.get());
                output.accept(ItemRegistry.TRUTH_MIRROR.get());
                output.accept(ItemRegistry.TINY_TOTEM.get());
                output.accept(ItemRegistry.RITUAL_CORE.get());
                output.accept(ItemRegistry.ARCHMAGE_STATUE.get());
                output.accept(ItemRegistry.CLERIC_STATUE.get());
                output.accept(ItemRegistry.DRUID_STATUE.get());
                output.accept(ItemRegistry.HUNTER_STATUE.get());
                output.accept(ItemRegistry.MAGIC_POWER_TIER_1.get());
                output.accept(ItemRegistry.MAGIC_POWER_TIER_2.get());
                output.accept(ItemRegistry.MAGIC_POWER_TIER_3.get());
                output.accept(ItemRegistry.MAGIC_RESIST_TIER_1.get());
                output.accept(ItemRegistry.MAGIC_RESIST_TIER_2.get());
                output.accept(ItemRegistry.MAGIC_RESIST_TIER_3.get());
                output.accept(ItemRegistry.IRON_PLATE.get());
                output.accept(ItemRegistry.DIAMOND_PLATE.get());
                output.accept(ItemRegistry.NETHERITE_PLATE.get());
                output.accept(ItemRegistry.LIFE_FRUIT.get());
                output.accept(ItemRegistry.GOLDEN_LIFE_FRUIT.get());
                output.accept(ItemRegistry.DIAMOND_LIFE_FRUIT.get());
                output.accept(ItemRegistry.MONOCLE.get());

                // The four armor pieces are listed together, matching the set defined in
                // AFArmorSets.
                output.accept(ItemRegistry.FAMILIAR_HELMET.get());
                output.accept(ItemRegistry.FAMILIAR_CHESTPLATE.get());
                output.accept(ItemRegistry.FAMILIAR_LEGGINGS.get());
                output.accept(ItemRegistry.FAMILIAR_BOOTS.get());

                output.accept(ItemRegistry.CRACKED_HOURGLASS.get());
                output.accept(ItemRegistry.FAMILIAR_IDOL.get());
                output.accept(ItemRegistry.SCULPTURE_STATION.get());

                output.accept(ItemRegistry.RITUAL_AUTOMATOR.get());

                output.accept(ItemRegistry.SCROLL_REROLL_STATION.get());

            }).withTabsBefore(CreativeTabRegistry.EQUIPMENT_TAB.getId()).build());
}
