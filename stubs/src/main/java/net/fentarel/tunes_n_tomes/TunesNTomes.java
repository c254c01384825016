// Stand-in for the optional Tunes n Tomes mod (not available here): its mod class; registers its registries and gives the
// player its melody attributes.
package net.fentarel.tunes_n_tomes;

import net.fentarel.tunes_n_tomes.registry.TAttributeRegistry;
import net.fentarel.tunes_n_tomes.registry.TItemRegistry;
import net.fentarel.tunes_n_tomes.registry.TSchoolRegistry;
import net.fentarel.tunes_n_tomes.registry.TSpellRegistry;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

@Mod(TunesNTomes.MODID)
public class TunesNTomes {
    public static final String MODID = "tunes_n_tomes";

    public TunesNTomes(IEventBus modBus) {
        TItemRegistry.register(modBus);
        TAttributeRegistry.register(modBus);
        TSchoolRegistry.register(modBus);
        TSpellRegistry.register(modBus);
        modBus.addListener(EntityAttributeModificationEvent.class, event -> {
            event.add(EntityType.PLAYER, TAttributeRegistry.MELODY_SPELL_POWER);
            event.add(EntityType.PLAYER, TAttributeRegistry.MELODY_MAGIC_RESIST);
        });
    }
}
