// Stand-in for the author's familiars library (not available here): the library's items that the project uses (the identity vessel).
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.item.IdentityVesselItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FItemRegistry {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(FamiliarsLib.MODID);

    public static final DeferredItem<IdentityVesselItem> IDENTITY_VESSEL = ITEMS.register("identity_vessel",
            () -> new IdentityVesselItem(new Item.Properties().stacksTo(1)));

    private FItemRegistry() {
    }

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
