/*
 * Keeps a NeoForge deferred register for global loot modifier codecs in the "fentarel_familiars"
 * namespace and adds one entry to it: the ConditionalAddModifier codec, under the name
 * "conditional_add_modifier". The entry is only registered once register hands the deferred
 * register to a mod event bus.
 */
package net.fentarel.fentarel_familiars.datagen.loot;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registers the codec for the mod's global loot modifiers under the "fentarel_familiars"
 * namespace.
 */
public class ModLootCodec {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "fentarel_familiars");

    public static final Supplier<MapCodec<ConditionalAddModifier>> CONDITIONAL_ADD_MODIFIER = GLOBAL_LOOT_MODIFIER_SERIALIZERS.register("conditional_add_modifier", () -> ConditionalAddModifier.CODEC);

    public static void register(IEventBus eventBus){
        GLOBAL_LOOT_MODIFIER_SERIALIZERS.register(eventBus);
    }
}
