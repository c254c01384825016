// Stand-in for Minecraft (not available here): named boolean/int game rules with their defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = bool("doDaylightCycle", true);

    private final Map<Key<?>, Value<?>> values = new HashMap<>();

    private static Key<BooleanValue> bool(String id, boolean def) { return new Key<>(id, () -> new BooleanValue(def)); }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) values.computeIfAbsent(key, k -> k.factory.get()); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public static final class Key<T extends Value<T>> {
        final String id;
        final java.util.function.Supplier<Value<?>> factory;
        Key(String id, java.util.function.Supplier<Value<?>> factory) { this.id = id; this.factory = factory; }
        @Override public String toString() { return id; }
    }

    public abstract static class Value<T extends Value<T>> {}

    public static class BooleanValue extends Value<BooleanValue> {
        /**
         * A rule keeps its default value here because no setter exists; the game's rules can be
         * changed.
         */
        private boolean value;
        public BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
    }
}
