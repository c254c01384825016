/*
 * Declares the mod's creative-mode tab through a NeoForge deferred register. The title, icon and
 * item list are given as a lazy builder, so nothing is built when the class loads.
 * register(eventBus) attaches the register to the mod event bus, and the tab is created when
 * registries load. The displayItems lambda runs only when the tab's contents are filled, so every
 * ItemRegistry entry it names must be registered by then.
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
     * Must stay above MAIN_TAB, because static fields initialize in source order and MAIN_TAB's
     * initializer calls register on this field.
     */
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB, "fentarel_familiars");

    /**
     * The first call loads the class, which queues MAIN_TAB before the register is attached to the
     * bus; call it while the mod is being constructed.
     */
    public static void register(IEventBus eventBus){
        TABS.register(eventBus);
    }

    /**
     * The title needs a matching itemGroup.fentarel_familiars.main_tab entry in the language
     * files, or the raw key is shown. The tab is placed after the Iron's Spellbooks equipment tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = TABS.register(
            "familiars_main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.fentarel_familiars.main_tab"))
                    .icon(() -> new ItemStack(ItemRegistry.FAMILIAR_TOME)) // Icono personalizado
                    .displayItems((parameter, output) -> {
                        // Entries appear in the tab in the order they are accepted, starting with
                        // PET_BED, and each get() resolves the item when the tab is filled.
                        output.accept(ItemRegistry.PET_BED.get());
                        output.accept(ItemRegistry.RUSTY_HELMET.get());
                        output.accept(ItemRegistry.BROKEN_SHIELD.get());
                        output.accept(ItemRegistry.STRANGE_MUSHROOM.get());
                        output.accept(ItemRegistry.LIFE_GEM.get());
                        output.accept(ItemRegistry.POISON_VIAL.get());
                        output.accept(ItemRegistry.SPIDER_FANG.get());
                        output.accept(ItemRegistry.MYSTERIOUS_ORB.get());
                        // FAMILIAR_TOME is also the tab icon, so it shows both on the tab button
                        // and in this list.
                        output.accept(ItemRegistry.FAMILIAR_TOME.get());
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
                        output.accept(ItemRegistry.BARD_TRINKET.get());
                        output.accept(ItemRegistry.COMPLETE_SOUL_CURIO.get());
                        output.accept(ItemRegistry.BASE_SOUL_CURIO.get());
                        output.accept(ItemRegistry.HEALING_CURIO.get());
                        output.accept(ItemRegistry.EVASION_CURIO.get());
                        output.accept(ItemRegistry.INVISIBILITY_CURIO.get());
                        output.accept(ItemRegistry.STATUE_CURIO.get());
                        output.accept(ItemRegistry.PANDORA_BOX.get());
                        output.accept(ItemRegistry.BARD_HARP.get());
                        output.accept(ItemRegistry.FAMILIAR_SPELLBOOK.get());
                        output.accept(ItemRegistry.SOUND_SPELL_BOOK.get());
                        output.accept(ItemRegistry.BLUEBERRY.get());
                        output.accept(ItemRegistry.MEMORY_FRAGMENT.get());
                        output.accept(ItemRegistry.SOUND_RUNE.get());
                        output.accept(ItemRegistry.SOUND_UPGRADE_ORB.get());
                        // The rune items sit together from here through ILLUSIONIST_RUNE.
                        output.accept(ItemRegistry.SUMMONER_RUNE.get());
                        output.accept(ItemRegistry.ARCHMAGE_RUNE.get());
                        output.accept(ItemRegistry.DRUID_RUNE.get());
                        output.accept(ItemRegistry.HUNTER_RUNE.get());
                        output.accept(ItemRegistry.MAGE_RUNE.get());
                        output.accept(ItemRegistry.ILLUSIONIST_RUNE.get());
                        output.accept(ItemRegistry.FAMILIAR_SOUL.get());
                        output.accept(ItemRegistry.BARD_HELMET.get());
                        output.accept(ItemRegistry.BARD_CHESTPLATE.get());
                        output.accept(ItemRegistry.BARD_LEGGINGS.get());
                        output.accept(ItemRegistry.BARD_BOOTS.get());
                        // A newly registered item shows in this tab only if it is also accepted in
                        // this lambda; the vanilla tab builder throws if the same item is accepted
                        // twice.
                        output.accept(ItemRegistry.TRUTH_MIRROR.get());



                    })
                    .withTabsBefore(CreativeTabRegistry.EQUIPMENT_TAB.getId())
                    .build()
    );
}
