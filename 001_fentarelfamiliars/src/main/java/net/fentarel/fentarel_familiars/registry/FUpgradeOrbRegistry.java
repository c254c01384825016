package net.fentarel.fentarel_familiars.registry;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class FUpgradeOrbRegistry {

    /**
     * Only a key naming fentarel_familiars:sound_power in the upgrade orb registry; no entry is
     * registered here.
     */
    public static final ResourceKey<UpgradeOrbType> SOUND_SPELL_POWER = ResourceKey.create(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "sound_power"));
}
