// Stand-in for the author's familiars library (not available here): the library's advancement triggers (taming each familiar, revealing an impostor).
package net.fentarel.familiarslib.registry;

import java.util.List;
import net.fentarel.familiarslib.FamiliarsLib;
import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CriteriaTriggersRegistry {
    private static final DeferredRegister<CriterionTrigger<?>> TRIGGERS = DeferredRegister.create(Registries.TRIGGER_TYPE, FamiliarsLib.MODID);

    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_ARCHMAGE_TRIGGER = simple("tame_archmage");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_BARD_TRIGGER = simple("tame_bard");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_CLERIC_TRIGGER = simple("tame_cleric");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_DRAGOON_TRIGGER = simple("tame_dragoon");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_DRUID_TRIGGER = simple("tame_druid");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_FROSTLING_TRIGGER = simple("tame_frostling");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_HUNTER_TRIGGER = simple("tame_hunter");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_ILLUSIONIST_TRIGGER = simple("tame_illusionist");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_MAGE_TRIGGER = simple("tame_mage");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_NECROMANCER_TRIGGER = simple("tame_necromancer");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_PLAGUE_TRIGGER = simple("tame_plague");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_SCORCHER_TRIGGER = simple("tame_scorcher");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> TAMING_SUMMONER_TRIGGER = simple("tame_summoner");
    public static final DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> ILLUSIONIST_REVEAL_TRIGGER = simple("illusionist_reveal");

    /** The ten taming triggers of the original familiars, the set a player must complete. */
    public static final List<DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger>> CORE_TAMING_TRIGGERS = List.of(
            TAMING_ARCHMAGE_TRIGGER, TAMING_CLERIC_TRIGGER, TAMING_DRUID_TRIGGER, TAMING_HUNTER_TRIGGER, TAMING_ILLUSIONIST_TRIGGER,
            TAMING_MAGE_TRIGGER, TAMING_NECROMANCER_TRIGGER, TAMING_PLAGUE_TRIGGER, TAMING_SCORCHER_TRIGGER, TAMING_SUMMONER_TRIGGER);

    private CriteriaTriggersRegistry() {
    }

    private static DeferredHolder<CriterionTrigger<?>, SimpleAdvancementTrigger> simple(String name) {
        return TRIGGERS.register(name, SimpleAdvancementTrigger::new);
    }

    public static void register(IEventBus bus) {
        TRIGGERS.register(bus);
    }
}
