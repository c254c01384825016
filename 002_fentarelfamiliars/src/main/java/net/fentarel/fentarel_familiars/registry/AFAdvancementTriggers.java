package net.fentarel.fentarel_familiars.registry;

import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;

public final class AFAdvancementTriggers {
    /**
     * Advancement files refer to this trigger by the id "fentarel_familiars:dragoon_taming".
     */
    public static final SimpleAdvancementTrigger TAMING_DRAGOON_TRIGGER =
            new SimpleAdvancementTrigger(new ResourceLocation("fentarel_familiars", "dragoon_taming"));

    private AFAdvancementTriggers() {}

    /**
     * Must be called once before any advancement that uses the trigger is loaded.
     */
    public static void register() {
        CriteriaTriggers.m_10595_(TAMING_DRAGOON_TRIGGER);
    }
}
