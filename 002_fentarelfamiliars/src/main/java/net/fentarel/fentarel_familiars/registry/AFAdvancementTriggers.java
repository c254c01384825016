/*
 * Holds one advancement trigger and registers it with the vanilla CriteriaTriggers under the
 * fentarel_familiars:dragoon_taming id. Advancement files can only use that id once register() has
 * run.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.familiarslib.advancements.SimpleAdvancementTrigger;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.resources.ResourceLocation;

public final class AFAdvancementTriggers {
    /**
     * Advancement files refer to this trigger by the id "fentarel_familiars:dragoon_taming".
     */
    public static final SimpleAdvancementTrigger TAMING_DRAGOON_TRIGGER =
            new SimpleAdvancementTrigger();

    /**
     * The class only holds statics and is never instantiated.
     */
    private AFAdvancementTriggers() {}

    public static void register() {
        CriteriaTriggers.register(ResourceLocation.fromNamespaceAndPath("fentarel_familiars", "dragoon_taming").toString(), TAMING_DRAGOON_TRIGGER);
    }
}
