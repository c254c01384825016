/*
 * Registers one armor material, familiar, through a deferred register. Its fixed defense values
 * add up to 20 for a full set, with zero toughness and zero knockback resistance.
 */
package net.fentarel.fentarel_familiars.registry;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ArmorMaterialRegistry {
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "fentarel_familiars");

    /**
     * The single layer named fentarel_familiars:familiar is what the game uses to find this
     * armor's worn textures.
     */
    public static final Holder<ArmorMaterial> FAMILIAR_ARMOR_MATERIAL = ARMOR_MATERIALS.register("familiar",
            () -> new ArmorMaterial(
                    Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                        // Defense per piece: boots 3 + leggings 6 + chestplate 8 + helmet 3 = 20
                        // for a full set. The repair ingredient is Ingredient.EMPTY, which matches
                        // no item, so no material repairs this armor.
                        map.put(ArmorItem.Type.BOOTS, 3);
                        map.put(ArmorItem.Type.LEGGINGS, 6);
                        map.put(ArmorItem.Type.CHESTPLATE, 8);
                        map.put(ArmorItem.Type.HELMET, 3);
                    }),
                    20, // enchantabilidad
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.EMPTY, // repair material
                    List.of(new ArmorMaterial.Layer(
                            ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "familiar")
                    )),
                    0.0f, // toughness
                    0.0f  // knockback resistance
            )
    );

    /**
     * Must be called with the mod event bus before the armor items that use this material are
     * created.
     */
    public static void register(IEventBus eventBus) {
        ARMOR_MATERIALS.register(eventBus);
    }
}
