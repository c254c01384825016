// Stand-in for the author's familiars library (not available here): the stat consumables fed to familiars (types, limits, the values a familiar holds, applying one).
package net.fentarel.familiarslib.util.consumables;

import java.util.EnumMap;
import java.util.Map;
import net.fentarel.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.nbt.CompoundTag;

public final class FamiliarConsumableSystem {
    private FamiliarConsumableSystem() {
    }

    public enum ConsumableType {
        ARMOR("ArmorStacks", 20),
        HEALTH("HealthStacks", 10),
        SPELL_POWER("SpellPowerStacks", 50),
        SPELL_RESIST("SpellResistStacks", 50);

        private final String tagKey;
        private final int maxLimit;

        ConsumableType(String tagKey, int maxLimit) {
            this.tagKey = tagKey;
            this.maxLimit = maxLimit;
        }

        /** The key under which a familiar's saved data keeps this value. */
        public String getTagKey() {
            return tagKey;
        }

        public int getMaxLimit() {
            return maxLimit;
        }
    }

    /** The consumable values of one familiar. */
    public static final class ConsumableData {
        private final Map<ConsumableType, Integer> values = new EnumMap<>(ConsumableType.class);

        public int getValue(ConsumableType type) {
            return values.getOrDefault(type, 0);
        }

        public void setValue(ConsumableType type, int value) {
            values.put(type, Math.max(0, Math.min(type.getMaxLimit(), value)));
        }
    }

    /** Reads the values from a familiar's saved data (as kept in rosters and houses). */
    public static ConsumableData loadConsumableDataFromNBT(CompoundTag familiarData) {
        ConsumableData data = new ConsumableData();
        if (familiarData != null) {
            for (ConsumableType type : ConsumableType.values()) {
                data.setValue(type, familiarData.getInt(type.getTagKey()));
            }
        }
        return data;
    }

    public static ConsumableData getConsumableData(AbstractSpellCastingPet familiar) {
        ConsumableData data = new ConsumableData();
        data.setValue(ConsumableType.ARMOR, familiar.getArmorStacks());
        data.setValue(ConsumableType.HEALTH, familiar.getHealthStacks());
        data.setValue(ConsumableType.SPELL_POWER, familiar.getSpellPowerStacks());
        data.setValue(ConsumableType.SPELL_RESIST, familiar.getSpellResistStacks());
        return data;
    }

    /** Raises the familiar's value by the component's amount up to the type's limit; false when it is already at the limit. */
    public static boolean applyConsumable(AbstractSpellCastingPet familiar, FamiliarConsumableComponent component) {
        ConsumableType type = component.type();
        int current = getConsumableData(familiar).getValue(type);
        if (current >= type.getMaxLimit()) {
            return false;
        }
        int next = Math.min(type.getMaxLimit(), current + component.amount());
        switch (type) {
            case ARMOR -> familiar.setArmorStacks(next);
            case HEALTH -> {
                familiar.setHealthStacks(next);
                familiar.setHealth(familiar.getMaxHealth());
            }
            case SPELL_POWER -> familiar.setSpellPowerStacks(next);
            case SPELL_RESIST -> familiar.setSpellResistStacks(next);
        }
        return true;
    }
}
