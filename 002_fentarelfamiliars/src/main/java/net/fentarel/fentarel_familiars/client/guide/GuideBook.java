package net.fentarel.fentarel_familiars.client.guide;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side holder for the loaded guide content. Entry lookup by item is what
 * backs the "links": any hovered item in the book that belongs to an entry
 * becomes clickable and jumps to that entry. Entry order by `sort` decides which
 * entry wins when several entries declare the same item.
 */
public final class GuideBook {
    /**
     * Ties on sort fall back to the displayed name, which keeps the order stable across calls.
     */
    private static final Comparator<GuideCategory> CATEGORY_ORDER =
            Comparator.comparingInt(GuideCategory::sort).thenComparing(c -> c.name().getString());
    private static final Comparator<GuideEntry> ENTRY_ORDER =
            Comparator.comparingInt(GuideEntry::sort).thenComparing(e -> e.name().getString());

    /**
     * These start empty, so lookups before the first reload return null or empty lists instead of
     * failing.
     */
    private static Map<ResourceLocation, GuideCategory> categories = Map.of();
    private static Map<ResourceLocation, GuideEntry> entries = Map.of();
    private static Map<Item, GuideEntry> byItem = Map.of();
    private static int version = 0;

    private GuideBook() {}

    /**
     * Entries are sorted before indexing, so putIfAbsent gives a shared item to the entry with the
     * lowest sort, with ties going to the name. All maps are copied before the version bump, so
     * later changes to the loader's maps never reach the book.
     */
    static void set(Map<ResourceLocation, GuideCategory> newCategories, Map<ResourceLocation, GuideEntry> newEntries) {
        Map<Item, GuideEntry> items = new HashMap<>();
        newEntries.values().stream()
                .sorted(ENTRY_ORDER)
                .forEach(entry -> entry.items().forEach(item -> items.putIfAbsent(item, entry)));

        categories = Map.copyOf(newCategories);
        entries = Map.copyOf(newEntries);
        byItem = Map.copyOf(items);
        version++;
    }

    /** Bumps whenever a reload replaces the content; the screen uses it to tell if its saved position is still valid. */
    public static int version() {
        return version;
    }

    /**
     * The list is sorted again on every call.
     */
    public static List<GuideCategory> categories() {
        return categories.values().stream().sorted(CATEGORY_ORDER).toList();
    }

    public static List<GuideEntry> entriesIn(ResourceLocation category) {
        return entries.values().stream()
                .filter(entry -> entry.category().equals(category))
                .sorted(ENTRY_ORDER)
                .toList();
    }

    @Nullable
    public static GuideCategory category(ResourceLocation id) {
        return categories.get(id);
    }

    @Nullable
    public static GuideEntry entry(ResourceLocation id) {
        return entries.get(id);
    }

    @Nullable
    public static GuideEntry entryFor(Item item) {
        return byItem.get(item);
    }
}
