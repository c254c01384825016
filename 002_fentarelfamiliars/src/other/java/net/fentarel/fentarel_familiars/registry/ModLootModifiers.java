package net.fentarel.fentarel_familiars.registry;

import com.mojang.serialization.Codec;

import net.fentarel.fentarel_familiars.datagen.loot.AddItemsModifier;
import net.fentarel.fentarel_familiars.datagen.loot.ConditionalAddModifier;
import net.fentarel.fentarel_familiars.datagen.loot.ModLootModifier;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLootModifiers {
    /**
     * Entries appear only after this register is attached to the mod event bus. Each name becomes
     * an "fentarel_familiars:" id that loot modifier files use as their type. The codecs are
     * supplied lazily, when registration runs.
     */
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "fentarel_familiars");

    // Registro del AddItemsModifier
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ADD_ITEM =
            LOOT_MODIFIERS.register("add_items", () -> AddItemsModifier.CODEC);

    // Registro del ModLootModifier
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> MOD_LOOT =
            LOOT_MODIFIERS.register("mod_loot_modifier", () -> ModLootModifier.CODEC);

    // Registro del ConditionalAddModifier
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> CONDITIONAL_ADD =
            LOOT_MODIFIERS.register("conditional_add_modifier", () -> ConditionalAddModifier.CODEC);
}
