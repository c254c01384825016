package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class AFUpgradeOrbRegistry {
    /**
     * This is only a key. It resolves to an orb type only if one with id
     * fentarel_familiars:sound_power is registered.
     */
    public static ResourceKey<UpgradeOrbType> SOUND_SPELL_POWER = ResourceKey.create(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_power"));
}
