// Stand-in for the optional Tunes n Tomes mod (not available here): its melody school attributes.
package net.fentarel.tunes_n_tomes.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TAttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "tunes_n_tomes");

    public static final DeferredHolder<Attribute, Attribute> MELODY_SPELL_POWER = ATTRIBUTES.register("melody_spell_power",
            () -> new RangedAttribute("attribute.tunes_n_tomes.melody_spell_power", 1.0D, -100.0D, 100.0D).setSyncable(true));
    public static final DeferredHolder<Attribute, Attribute> MELODY_MAGIC_RESIST = ATTRIBUTES.register("melody_magic_resist",
            () -> new RangedAttribute("attribute.tunes_n_tomes.melody_magic_resist", 1.0D, -100.0D, 100.0D).setSyncable(true));

    private TAttributeRegistry() {
    }

    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}
