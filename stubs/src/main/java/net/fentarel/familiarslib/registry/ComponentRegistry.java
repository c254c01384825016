// Stand-in for the author's familiars library (not available here): the library's item data components (consumable stat, familiar identity, familiar photo).
package net.fentarel.familiarslib.registry;

import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.item.camera.FamiliarPhoto;
import net.fentarel.familiarslib.util.consumables.FamiliarConsumableComponent;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ComponentRegistry {
    private static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents(FamiliarsLib.MODID);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FamiliarConsumableComponent>> FAMILIAR_CONSUMABLE =
            COMPONENTS.registerComponentType("familiar_consumable", b -> b.persistent(FamiliarConsumableComponent.CODEC)
                    .networkSynchronized(FamiliarConsumableComponent.STREAM_CODEC));
    /** The saved familiar (entity data with its "id") held by an identity vessel. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> FAMILIAR_IDENTITY =
            COMPONENTS.registerComponentType("familiar_identity", b -> b);
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FamiliarPhoto>> FAMILIAR_PHOTO =
            COMPONENTS.registerComponentType("familiar_photo", b -> b.persistent(FamiliarPhoto.CODEC)
                    .networkSynchronized(FamiliarPhoto.STREAM_CODEC));

    private ComponentRegistry() {
    }

    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
    }
}
