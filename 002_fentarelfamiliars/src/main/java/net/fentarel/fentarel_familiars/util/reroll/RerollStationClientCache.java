package net.fentarel.fentarel_familiars.util.reroll;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Client-side data the station screen needs: the tag and spell pickers.
 * Version counts the updates, so a screen can tell new data arrived even when two
 * deliveries carry identical content.
 */
public final class RerollStationClientCache {
    private static List<ResourceLocation> tags = List.of();
    private static List<ResourceLocation> creatableSpells = List.of();
    private static int version = 0;

    private RerollStationClientCache() {
    }

    public static void set(List<ResourceLocation> newTags, List<ResourceLocation> newCreatable) {
        // Copies, so later changes to the caller's lists do not show up here. List.copyOf throws
        // on null elements.
        tags = List.copyOf(newTags);
        creatableSpells = List.copyOf(newCreatable);
        // Only ever increases. A screen keeps the last value it saw and rebuilds when this
        // differs.
        version++;
    }

    public static List<ResourceLocation> tags() {
        return tags;
    }

    public static List<ResourceLocation> creatableSpells() {
        return creatableSpells;
    }

    public static int version() {
        return version;
    }
}
