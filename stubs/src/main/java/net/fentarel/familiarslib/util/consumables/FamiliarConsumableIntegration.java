// Stand-in for the author's familiars library (not available here): reads the consumable values of a live familiar.
package net.fentarel.familiarslib.util.consumables;

import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;

public final class FamiliarConsumableIntegration {
    private FamiliarConsumableIntegration() {
    }

    public static FamiliarConsumableSystem.ConsumableData getConsumableData(AbstractSpellCastingPet familiar) {
        return FamiliarConsumableSystem.getConsumableData(familiar);
    }
}
