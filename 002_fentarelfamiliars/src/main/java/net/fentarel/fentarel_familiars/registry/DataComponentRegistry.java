package net.fentarel.fentarel_familiars.registry;

import java.util.function.Supplier;

import net.fentarel.fentarel_familiars.item.sculpture.SculptureData;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's item data components: a placed sculpture's data on the sculpture item, and the pet
 * snapshot a familiar trinket is bound to, and the familiar a Familiar Tome holds.
 */
public class DataComponentRegistry {
    private static final DeferredRegister.DataComponents COMPONENTS = DeferredRegister.createDataComponents("fentarel_familiars");

    public static final Supplier<DataComponentType<SculptureData>> SCULPTURE = COMPONENTS.registerComponentType("sculpture",
            builder -> builder.persistent(SculptureData.CODEC).networkSynchronized(SculptureData.STREAM_CODEC));

    public static final Supplier<DataComponentType<CompoundTag>> FAMILIAR_TRINKET = COMPONENTS.registerComponentType("familiar_trinket",
            builder -> builder.persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG));

    public static final Supplier<DataComponentType<CompoundTag>> FAMILIAR_TOME = COMPONENTS.registerComponentType("familiar_tome",
            builder -> builder.persistent(CompoundTag.CODEC).networkSynchronized(ByteBufCodecs.COMPOUND_TAG));

    public static void register(IEventBus eventBus) {
        COMPONENTS.register(eventBus);
    }
}
