/*
 * Reaches into Tunes n Tomes: it supplies that mod's bard harp item and melody spell power
 * attribute, and registers the bard familiar's compendium profile.
 */
package net.fentarel.fentarel_familiars.util;

import net.fentarel.fentarel_familiars.registry.EntityRegistry;
import net.fentarel.familiarslib.compendium.CompendiumProfile;
import net.fentarel.familiarslib.compendium.FamiliarCompendium;
import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

public class TunesCompat {
    public static ItemStack getBardHarp(){
        // Returns a new stack of one harp on each call, so a caller can change it without touching
        // other stacks.
        return new ItemStack(TItemRegistry.BARD_HARP.get(), 1);
    }

    public static Holder<Attribute> getBardPowerAttribute(){
        // Returns the holder straight from Tunes n Tomes' registry, with no fallback.
        return TAttributeRegistry.MELODY_SPELL_POWER;
    }

    /**
     * The bard's compendium profile: clothes dye, eyes glow. Called by FentarelCompendium only
     * when Tunes n Tomes is installed, so BARD_PET is registered.
     */
    public static void registerBardPetCompendium(){
        // The layer indices 0 and 1 are the ones later builder calls refer to. eyeDyeable(1)
        // points at the eyes layer.
        FamiliarCompendium.register(EntityRegistry.BARD_PET, CompendiumProfile.builder()
                .layer(0, "compendium.fentarel_familiars.layer.clothes")
                .layer(1, "compendium.fentarel_familiars.layer.eyes")
                .eyeDyeable(1)
                .dyeable()
                .build());
    }
}
