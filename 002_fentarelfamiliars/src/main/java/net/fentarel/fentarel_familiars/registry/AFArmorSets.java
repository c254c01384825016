/*
 * Describes the familiar armor set as four armor items plus two translatable tooltip lines, one
 * shown normally and one with shift. register adds the set to the shared armor-set tracker and
 * then hands the same definition to the familiar armor bonus handler.
 */
package net.fentarel.fentarel_familiars.registry;

import net.fentarel.fentarel_familiars.event.FamiliarArmorBonusHandler;
import net.fentarel.familiarslib.util.armor_sets.ArmorSetDefinition;
import net.fentarel.familiarslib.util.armor_sets.ArmorSetTracker;
import net.minecraft.network.chat.Component;

public class AFArmorSets {

    public static final ArmorSetDefinition FAMILIAR_SET = new ArmorSetDefinition(
            "familiar_armor",
            ItemRegistry.FAMILIAR_HELMET,
            ItemRegistry.FAMILIAR_CHESTPLATE,
            ItemRegistry.FAMILIAR_LEGGINGS,
            ItemRegistry.FAMILIAR_BOOTS,
            Component.translatable("armor_set.fentarel_familiars.familiar_set.tooltip"),
            Component.translatable("armor_set.fentarel_familiars.familiar_set.tooltip.shift")
    );

    /**
     * Needs the four FAMILIAR_* item fields from ItemRegistry, because the definition is built
     * when this class initializes.
     */
    public static void register() {
        ArmorSetTracker.register(FAMILIAR_SET);

        FamiliarArmorBonusHandler.init(FAMILIAR_SET);
    }
}
