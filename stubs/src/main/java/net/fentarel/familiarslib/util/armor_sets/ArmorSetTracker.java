// Stand-in for the author's familiars library (not available here): the registered armour sets and which of them an entity wears in full.
package net.fentarel.familiarslib.util.armor_sets;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ArmorSetTracker {
    private static final List<ArmorSetDefinition> SETS = new CopyOnWriteArrayList<>();

    private ArmorSetTracker() {
    }

    public static void register(ArmorSetDefinition set) {
        if (!SETS.contains(set)) {
            SETS.add(set);
        }
    }

    public static List<ArmorSetDefinition> getSets() {
        return List.copyOf(SETS);
    }
}
