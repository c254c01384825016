// Stand-in for the optional Tunes n Tomes mod (not available here): its item registry, holding the bard harp.
package net.fentarel.tunes_n_tomes.registry;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TItemRegistry {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("tunes_n_tomes");

    public static final DeferredItem<Item> BARD_HARP = ITEMS.register("bard_harp", () -> new Item(new Item.Properties().stacksTo(1)));

    private TItemRegistry() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
