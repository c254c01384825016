package net.fentarel.fentarel_familiars.util;

import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

/**
 * Uses tunes_n_tomes registry classes directly, so calling these without that mod loaded fails.
 */
public class TunesCompat {
    public static ItemStack getBardHarp(){
        return new ItemStack(TItemRegistry.BARD_HARP.get(), 1);
    }

    public static Holder<Attribute> getBardPowerAttribute(){
        return TAttributeRegistry.MELODY_SPELL_POWER;
    }
}
